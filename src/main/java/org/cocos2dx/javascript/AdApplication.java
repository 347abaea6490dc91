/*
 * Runs before any activity of the process is created. It readies LocalCacheUtil first, so
 * RequestActivity can read the stored consent, and then starts Xiaomi's game service with the
 * app's id and key. The service's callback flips the static miSplashEnd flag.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiAppInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;

import org.cocos2dx.javascript.util.Constants;
import org.cocos2dx.javascript.util.LocalCacheUtil;

/**
 * Sets up the local cache and Xiaomi's game service. SplashActivity waits for miSplashEnd before
 * it shows its own splash ad.
 */
public class AdApplication extends Application {
    private static String TAG = "JS AdApplication";
    /**
     * Nothing here sets it back to false, so it stays true for the rest of the process;
     * SplashActivityTest clears it itself after each test.
     */
    public static boolean miSplashEnd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        LocalCacheUtil.getInstance().init(this);

        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(Constants.APP_ID);
        appInfo.setAppKey(Constants.APP_KEY);
        MiCommplatform.miInit(this, appInfo, new OnInitProcessListener() {
            @Override
            public void onMiSplashEnd() {
                Log.i(TAG, "onMiSplashEnd: 小米闪屏结束");
                miSplashEnd = true;
            }
        });
    }
}
