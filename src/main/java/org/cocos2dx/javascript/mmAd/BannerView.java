/*
 * Owns one Xiaomi banner placement and a full-width container pinned to the bottom of the game
 * activity. init must run first: it stores the instance in the static bannerView that
 * JavaBannerAdShow and JavaBannerAdHide use. Both reach it by posting to the UI thread, whatever
 * thread the game calls them on. Each show asks for a fresh ad into the container, and the
 * previous ad is destroyed only when a new one arrives.
 */
package org.cocos2dx.javascript.mmAd;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannerad.MMAdBanner;
import com.xiaomi.ad.mediation.bannerad.MMBannerAd;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.util.Constants;

/**
 * Xiaomi's banner at the bottom of the game's screen, also the fallback of a native slot that has
 * no loaded ad.
 */
public class BannerView extends SDKClass {
    private static String TAG = "JS BannerView";
    /**
     * Must be set by init before any static call, since those calls dereference it without a
     * check.
     */
    static BannerView bannerView;
    AppActivity appActivity;

    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    FrameLayout mBannerContainer;

    @Override
    public void init(Context mContext) {
        super.init(mContext);
        appActivity = (AppActivity) mContext;
        bannerView = this;
        mAdBanner = new MMAdBanner(appActivity, Constants.BANNER_POS_ID);
        mAdBanner.onCreate();
        mBannerContainer = new FrameLayout(appActivity);
        // Starts hidden, so nothing shows until the game asks for a banner.
        mBannerContainer.setVisibility(View.GONE);
        // addContentView lays the container over the existing content instead of replacing it.
        // Gravity.BOTTOM with a WRAP_CONTENT height keeps it as tall as the ad, at the bottom
        // edge.
        appActivity.addContentView(mBannerContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        Log.i(TAG, "init: ");
    }

    public static void JavaBannerAdShow() {
        bannerView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaBannerAdShow: 显示banner");
                bannerView.showAd();
            }
        });
    }

    public static void JavaBannerAdHide() {
        bannerView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaBannerAdHide: 隐藏banner");
                bannerView.mBannerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The container shows at once; the ad goes into it when it arrives, so an ad that arrives after
     * a hide stays hidden.
     */
    void showAd() {
        mBannerContainer.setVisibility(View.VISIBLE);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setBannerContainer(mBannerContainer);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // An empty or null answer keeps whatever ad is already in the container.
                if (list == null || list.size() == 0) {
                    return;
                }
                // Removes the older ad before showing the new one, so repeated shows do not stack
                // ads in the container.
                if (mBannerAd != null) {
                    mBannerAd.destroy();
                }
                mBannerAd = list.get(0);
                mBannerAd.show();
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                Log.i(TAG, "onBannerAdLoadError: " + mmAdError.toString());
            }
        });
    }
}
