/*
 * Walks the app as a user would. It opens the launcher activity, advances the main looper's clock
 * to let the splash timing run, and follows each started activity by building it from the intent
 * that started it. It taps the consent dialog, then makes the game's script calls in order, idling
 * past the cooldown where a call should succeed. After each step it prints the visible texts of
 * the current screen and of any showing dialog.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.mmAd.InterstitialView;
import org.cocos2dx.javascript.mmAd.NativeAdViews;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric from the manifest's launcher, then makes the calls the game's
 * scripts make, printing the screen after each step. Run it as the README says; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private Activity screen;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent names the first screen, so the walk begins where a real
        // launch does.
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        show("launched");
        // Idles 2100 ms because the splash ad comes two seconds after the Mi splash ends;
        // SplashActivityTest pins this with checks at 1900 and 2100 ms.
        idleFor(2100);
        show("splash ad loaded after the Mi splash");
        // 3000 ms more lets the splash ad end, and the splash screen then starts the next
        // activity.
        idleFor(3000);
        open(shadowOf(screen).getNextStartedActivity());
        show("splash ad dismissed");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        open(shadowOf(screen).getNextStartedActivity());
        show("consent agreed");

        // Takes underscore-separated values, one per slot. AdPlacementsTest shows the second list
        // feeding the click button's height and the third the close button's scale.
        NativeAdViews.JavaInitNativeAdClass("n1_n2_n3", "20_30_40", "1_1.2_1.5", false, 35);
        // Sets a cooldown of 5 seconds, so each idleFor(5500) below outlasts it by half a second.
        InterstitialView.JavaCreatorInterstitialAd(5);
        show("JavaInitNativeAdClass(n1_n2_n3), JavaCreatorInterstitialAd(5)");
        NativeAdViews.JavaNativeAdShow(1, 100f);
        show("JavaNativeAdShow(1, 100)");
        NativeAdViews.JavaNativeAdHide();
        show("JavaNativeAdHide()");
        InterstitialView.JavaShowInterstitialAd();
        show("JavaShowInterstitialAd() during the cooldown");
        idleFor(5500);
        InterstitialView.JavaShowInterstitialAd();
        show("JavaShowInterstitialAd() after the cooldown");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        show("interstitial closed");
        NativeAdViews.JavaNativeAdShow(2, 0f);
        show("JavaNativeAdShow(2, 0) during the cooldown");
        idleFor(5500);
        NativeAdViews.JavaNativeAdShow(2, 0f);
        show("JavaNativeAdShow(2, 0) after the cooldown");
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the screen is live, as a user would see it.
        screen = Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void show(String step) {
        // The 10 ms idle lets work posted to the main looper, such as ad load answers, run before
        // the screen is read.
        idleFor(10);
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== " + step + "\n   " + screen.getClass().getSimpleName() + " shows " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden ad containers
        // and their texts are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
