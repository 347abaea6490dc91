/*
 * Loads and shows a full-screen interstitial ad through the mediation SDK, driven from the game's
 * JavaScript side through static entry points. init stores the activity, puts the instance in a
 * static field that the static methods use, creates the SDK loader and starts the first load. The
 * load listener stores the ad in mAd and sets isLoadSuccess. A show request either uses that
 * stored ad or, if none is ready, parks a loadSuccess runnable that the next successful load posts
 * to the handler. Once an ad appears, the stored ad is cleared, and closing it requests the next
 * one.
 */
package org.cocos2dx.javascript.mmAd;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.util.Constants;

public class InterstitialView extends SDKClass {
    private static String TAG = "JS InterstitialView";
    /**
     * Set in init; the static entry points dereference it, so init must run before any of them.
     */
    static InterstitialView interstitialView;
    AppActivity appActivity;

    static int cdTime = 30;

    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();

    private Boolean isHor = false;
    private MMAdFullScreenInterstitial mFullScreenInterstitialAd = null;
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    private boolean isCanShowAd = true;
    /**
     * True between a successful load callback and onAdShown; showAd uses it to choose between
     * showing now and reloading first.
     */
    boolean isLoadSuccess = false;
    Handler handler = new Handler();
    /**
     * Pending show request: set by showAd when no ad is loaded, run by the load listener after the
     * next successful load, and cleared when it runs or in onDestroy.
     */
    Runnable loadSuccess = null;

    @Override
    public void init(Context mContext) {
        super.init(mContext);
        appActivity = (AppActivity) mContext;
        interstitialView = this;
        mFullScreenInterstitialAd = new MMAdFullScreenInterstitial(appActivity, Constants.INTERSTITIAL_POS_ID);
        // Forwards the creation lifecycle to the SDK loader before its first load.
        mFullScreenInterstitialAd.onCreate();
        Log.i(TAG, "init: ");
        // Preloads at startup so a later show call can find isLoadSuccess already true.
        requestAd();
    }

    public static void JavaCreatorInterstitialAd(int cd) {
        cdTime = cd;
        Log.i(TAG, "JavaCreatorInterstitialAd: " + cdTime);
    }

    /**
     * Asks for a portrait 1080x1920 creative with deeplink support, bound to the activity; the
     * result arrives asynchronously in mFullScreenInterstitialAdListener.
     */
    public void requestAd() {
        Log.i(TAG, "requestAd: ");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(appActivity);
        mFullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
    }

    public static void JavaShowInterstitialAd() {
        // This gate is shared with the native ads; when it refuses, nothing is queued for later.
        if (!NativeCmd.nativeCmd.isCanShowNative()) {
            Log.i(TAG, "JavaNativeAdShow: 受限制 不可显示");
            return;
        }
        // Showing touches views, so it is moved onto the UI thread.
        interstitialView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "run: 显示广告");
                interstitialView.showAd();
            }
        });
    }

    void showAd() {
        if (!isCanShowAd) {
            Log.i(TAG, "showAd: 未到30秒 无法显示广告");
            return;
        }
        if (!isLoadSuccess) {
            Log.i(TAG, "showAd: 重新请求广告");
            // Each call replaces any earlier pending runnable, so repeated show calls during one
            // load lead to a single show.
            loadSuccess = new Runnable() {
                @Override
                public void run() {
                    loadSuccess = null;
                    showAdAndAddEvent();
                }
            };
            requestAd();
            return;
        }
        Log.i(TAG, "showAd: 播放插屏广告");
        showAdAndAddEvent();
    }

    void showAdAndAddEvent() {
        Log.i(TAG, "showAdAndAddEvent: ");
        // 设置交互监听
        mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Clears the ad once it is on screen so the next showAd triggers a new load
                // instead of reusing it.
                mAd.setValue(null);
                isLoadSuccess = false;

                // Same call NativeAdViews makes when its native ad becomes visible.
                NativeCmd.nativeCmd.setShowNativeState(false);
                Log.i(TAG, "onAdShown: ");
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.i(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.i(TAG, "onAdVideoComplete: ");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.i(TAG, "onAdClosed: ");

                //从新请求广告
                requestAd();

                // Same call NativeAdViews.JavaNativeAdHide makes when a shown native ad is hidden.
                NativeCmd.nativeCmd.StartReduceTime();
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.i(TAG, "onAdVideoSkipped: ");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                Log.i(TAG, "onAdRenderFail: " + i + " " + s);
            }
        });
        // 展示广告
        mAd.getValue().showAd(appActivity);
    }


    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            // A null ad counts as a failed fill: error -100 is recorded and any pending show keeps
            // waiting for a later load.
            if (mmFullScreenInterstitialAd == null) {
                // 打印 no ad / 填充无效时 广告异常
                mAdError.setValue(new MMAdError(-100));
                isLoadSuccess = false;
                return;
            }
            // 更新数据值
            mAd.setValue(mmFullScreenInterstitialAd);
            isLoadSuccess = true;
            // removeCallbacks then postDelayed(1 ms) runs the pending show after this callback
            // returns, without queuing it twice.
            if (null != loadSuccess) {
                handler.removeCallbacks(loadSuccess);
                handler.postDelayed(loadSuccess, 1);
            }

        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            mAdError.setValue(mmAdError);
            isLoadSuccess = false;
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a posted pending show so it cannot run against destroyed ads.
        handler.removeCallbacksAndMessages(null);
        loadSuccess = null;
        if (mAd.getValue() != null) {
            mAd.getValue().onDestroy();
        }
        mFullScreenInterstitialAd.onDestroy();
    }
}
