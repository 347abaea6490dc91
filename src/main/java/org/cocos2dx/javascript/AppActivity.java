/*
 * Builds one instance of each ad class in onCreate and hands each the activity through init. The
 * classes can then add their views to it and, as BannerView does, keep themselves in static fields
 * that the game's static calls reach. onDestroy tells each instance in the same array order,
 * before the activity's own teardown runs.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import org.cocos2dx.javascript.mmAd.BannerView;
import org.cocos2dx.javascript.mmAd.InterstitialView;
import org.cocos2dx.javascript.mmAd.NativeAdViews;
import org.cocos2dx.javascript.mmAd.NativeCmd;
import org.cocos2dx.javascript.service.SDKClass;

/**
 * The game's activity. The Cocos2d-x engine that draws the game is not part of this project; here
 * it hosts the ad classes whose static Java… methods the game's scripts call.
 */
public class AppActivity extends Activity {
    private SDKClass[] sdkClasses;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdkClasses = new SDKClass[]{new NativeCmd(), new BannerView(), new InterstitialView(), new NativeAdViews()};
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.init(this);
        }
    }

    @Override
    protected void onDestroy() {
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onDestroy();
        }
        super.onDestroy();
    }
}
