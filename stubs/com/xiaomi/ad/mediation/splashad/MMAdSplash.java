/*
 * Stand-in for Xiaomi's ad SDK (not served): the splash placement. It shows a plain view naming
 * the placement in the given container, then reports the dismissal after SHOW_MS.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMAdSplash {
    public static final int SHOW_MS = 3000;
    private final Activity activity;
    private final String posId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    public MMAdSplash(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void onCreate() {
    }

    /** Drops a dismissal that is still pending. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        StandIn.answer(() -> {
            TextView view = new TextView(activity);
            view.setText("Splash ad " + posId);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x20, 0x40, 0x80));
            view.setOnClickListener(v -> listener.onAdClicked());
            config.splashContainer.addView(view);
            listener.onAdShow();
            handler.postDelayed(listener::onAdDismissed, SHOW_MS);
        }, () -> listener.onError(new MMAdError(-1)));
    }
}
