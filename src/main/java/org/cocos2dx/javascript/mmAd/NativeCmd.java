/*
 * Holds the flag the ad classes check before showing, and a main-looper timer that sets it back to
 * true. Nothing here clears the flag: callers set it false through setShowNativeState and call
 * StartReduceTime. The delayed task alone turns the flag true again.
 */
package org.cocos2dx.javascript.mmAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.cocos2dx.javascript.service.SDKClass;

/**
 * The one cooldown that native ads and the interstitial share: no show while an ad shows, nor for
 * InterstitialView.cdTime seconds after it hides.
 */
public class NativeCmd extends SDKClass {
    private static String TAG = "JS NativeCmd";
    static NativeCmd nativeCmd;

    private boolean isCanShowNative = true;
    /**
     * Uses the main looper, so the flag is set on the UI thread whatever thread StartReduceTime is
     * called from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable reduceEnd = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "run: 冷却结束");
            isCanShowNative = true;
        }
    };

    @Override
    public void init(Context mContext) {
        super.init(mContext);
        nativeCmd = this;
        Log.i(TAG, "init: ");
    }

    public boolean isCanShowNative() {
        return isCanShowNative;
    }

    public void setShowNativeState(boolean state) {
        isCanShowNative = state;
    }

    /**
     * Starts the cooldown again from its full length, even when one is already counting.
     */
    public void StartReduceTime() {
        Log.i(TAG, "StartReduceTime: " + InterstitialView.cdTime);
        handler.removeCallbacks(reduceEnd);
        // cdTime is in seconds, so 5 gives a delay of 5000 ms. The long literal makes the product
        // a long, so a large cdTime cannot overflow int.
        handler.postDelayed(reduceEnd, InterstitialView.cdTime * 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending end, so after the activity is destroyed the flag keeps its last value;
        // AdPlacementsTest checks that it stays false.
        handler.removeCallbacks(reduceEnd);
    }
}
