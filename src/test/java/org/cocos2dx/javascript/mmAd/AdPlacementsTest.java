/*
 * Builds AppActivity under Robolectric, calls the static Java… methods as the scripts do, and
 * reads the views those calls add to the activity. Ad loads are answered from the main looper, so
 * the checks idle it first. StandIn.failLoads makes loads fail, and reset restores that flag and
 * the cooldown length after each test, because both are static and outlive the test.
 */
package org.cocos2dx.javascript.mmAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyee.gcsj.mi.R;
import com.xiaomi.ad.mediation.StandIn;

import java.time.Duration;
import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.util.Constants;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The ad placements, driven through the static Java… entry points as the game's scripts call them. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @After
    public void reset() {
        StandIn.failLoads = false;
        // Puts the cooldown back to 30 seconds after the tests that set 5, since cdTime is static.
        // adClickHidesNativeAndStartsCooldown relies on a 30-second cooldown.
        InterstitialView.JavaCreatorInterstitialAd(30);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void startGame() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Runs the loads posted during setup, so placements are loaded before any show.
        idleFor(0);
    }

    private void startGameWithSlots() {
        startGame();
        // Sets up two slots, n1 and n2, with values 20 and 30 and close scales 1 and 1.5. Slot
        // indices are 0-based, so index 1 is n2, which is why the title below reads "Feed ad n2".
        NativeAdViews.JavaInitNativeAdClass("n1_n2", "20_30", "1_1.5", false, 35);
        idleFor(0);
    }

    private View nativeAd() {
        return activity.findViewById(R.id.native_ad_getitem);
    }

    private boolean bannerShows() {
        idleFor(0);
        // A banner counts as shown only when its container is visible and its first child is the
        // ad for BANNER_POS_ID; an empty visible container does not count.
        ViewGroup banner = BannerView.bannerView.mBannerContainer;
        return banner.getVisibility() == View.VISIBLE
                && ((TextView) banner.getChildAt(0)).getText().toString().endsWith(Constants.BANNER_POS_ID);
    }

    private AlertDialog interstitial() {
        // The 10 ms idle lets the interstitial's posted load and show run before the latest dialog
        // is read.
        idleFor(10);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void gameActivityInitsAndDestroysAdClasses() {
        startGame();
        assertSame(activity, BannerView.bannerView.appActivity);
        assertSame(activity, InterstitialView.interstitialView.appActivity);
        assertSame(activity, NativeAdViews.nativeAdView.appActivity);
        // Starts a 30-second cooldown and then destroys the activity. After 31 s the flag still
        // reads false, because onDestroy removed the pending end.
        NativeCmd.nativeCmd.setShowNativeState(false);
        NativeCmd.nativeCmd.StartReduceTime();
        controller.destroy();
        idleFor(31000);
        assertFalse(NativeCmd.nativeCmd.isCanShowNative());
    }

    @Test
    public void nativeInitSetsUpHiddenSlots() {
        startGameWithSlots();
        assertEquals(Arrays.asList("n1", "n2"), Constants.NativeIdList);
        assertEquals(View.GONE, nativeAd().getVisibility());
    }

    @Test
    public void nativeShowShowsLoadedAdAndCloseHidesIt() {
        startGameWithSlots();
        NativeAdViews.JavaNativeAdShow(1, 100f);
        assertEquals(View.VISIBLE, nativeAd().getVisibility());
        assertEquals("Feed ad n2", ((TextView) activity.findViewById(R.id.title_getitem)).getText().toString());
        View close = activity.findViewById(R.id.close_btn_getitem);
        assertEquals(1.5f, close.getScaleX(), 0f);
        // The expected height is 30 from the slot's list plus 55 dp converted to pixels with the
        // activity's density.
        assertEquals(30 + NativeAdViews.dp2px(activity, 55),
                activity.findViewById(R.id.click_btn_getitem).getLayoutParams().height);
        assertFalse(bannerShows());
        close.performClick();
        assertEquals(View.GONE, nativeAd().getVisibility());
    }

    @Test
    public void adClickHidesNativeAndStartsCooldown() {
        startGameWithSlots();
        NativeAdViews.JavaNativeAdShow(0, 0f);
        activity.findViewById(R.id.click_btn_getitem).performClick();
        assertEquals(View.GONE, nativeAd().getVisibility());
        // 29.5 s after the click the flag is still false, and by 30.5 s it is true, matching a
        // 30-second cooldown.
        idleFor(29500);
        assertFalse(NativeCmd.nativeCmd.isCanShowNative());
        idleFor(1000);
        assertTrue(NativeCmd.nativeCmd.isCanShowNative());
    }

    @Test
    public void unloadedSlotShowsBannerAndReloads() {
        // The slots load while loads fail, and loads succeed again before the first show. That
        // show finds no ad, falls back to the banner and starts a new load, which the second show
        // then uses.
        StandIn.failLoads = true;
        startGameWithSlots();
        StandIn.failLoads = false;
        NativeAdViews.JavaNativeAdShow(0, 0f);
        assertEquals(View.GONE, nativeAd().getVisibility());
        assertTrue(bannerShows());
        NativeAdViews.JavaNativeAdShow(0, 0f);
        assertEquals(View.VISIBLE, nativeAd().getVisibility());
        assertFalse(bannerShows());
    }

    @Test
    public void nativeHideHidesBannerAndCooldownLastsCdSeconds() {
        // With a 5-second cooldown, a native show and an interstitial are both refused 4.5 s after
        // the hide. 5.5 s after the hide, a native show succeeds.
        InterstitialView.JavaCreatorInterstitialAd(5);
        startGameWithSlots();
        NativeAdViews.JavaNativeAdShow(0, 0f);
        BannerView.JavaBannerAdShow();
        NativeAdViews.JavaNativeAdHide();
        assertEquals(View.GONE, nativeAd().getVisibility());
        // Hiding the native ad also hides the banner shown just before.
        assertFalse(bannerShows());
        idleFor(4500);
        NativeAdViews.JavaNativeAdShow(0, 0f);
        InterstitialView.JavaShowInterstitialAd();
        assertEquals(View.GONE, nativeAd().getVisibility());
        assertNull(interstitial());
        idleFor(1000);
        NativeAdViews.JavaNativeAdShow(0, 0f);
        assertEquals(View.VISIBLE, nativeAd().getVisibility());
    }

    @Test
    public void interstitialShowsAndClosingReloadsAndStartsCooldown() {
        InterstitialView.JavaCreatorInterstitialAd(5);
        startGameWithSlots();
        InterstitialView.JavaShowInterstitialAd();
        AlertDialog shown = interstitial();
        assertTrue(shown.isShowing());
        assertEquals("Interstitial ad " + Constants.INTERSTITIAL_POS_ID,
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        NativeAdViews.JavaNativeAdShow(0, 0f);
        assertEquals(View.GONE, nativeAd().getVisibility());
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(4500);
        InterstitialView.JavaShowInterstitialAd();
        // Still inside the cooldown, the show is refused, so the latest dialog is the one that was
        // closed.
        assertSame(shown, interstitial());
        idleFor(1000);
        InterstitialView.JavaShowInterstitialAd();
        // After the cooldown a new dialog appears, so closing had already started a load for the
        // next interstitial.
        assertNotSame(shown, interstitial());
        assertTrue(interstitial().isShowing());
    }

    @Test
    public void interstitialShowWaitsForItsLoad() {
        StandIn.failLoads = true;
        startGame();
        StandIn.failLoads = false;
        InterstitialView.JavaShowInterstitialAd();
        // The load failed at start, so the first show finds nothing and starts its own load. The
        // dialog appears only after the looper runs that load.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(interstitial().isShowing());
    }

    @Test
    public void bannerShowsAndHides() {
        startGame();
        BannerView.JavaBannerAdShow();
        assertTrue(bannerShows());
        BannerView.JavaBannerAdHide();
        assertFalse(bannerShows());
    }
}
