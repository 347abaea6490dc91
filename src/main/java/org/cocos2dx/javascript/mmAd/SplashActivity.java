/*
 * Shows a mediated splash ad once the app's earlier launch splash is over, then opens
 * RequestActivity. onCreate posts a check message. SplashHandler re-checks
 * AdApplication.miSplashEnd every 200 ms. Once that flag is set, or when no application is
 * available, it waits 2000 ms, creates the MMAdSplash and calls requestAd. The ad listener and the
 * lifecycle methods share canJump, so the move to RequestActivity happens only while the activity
 * is in the foreground.
 */
package org.cocos2dx.javascript.mmAd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.flyee.gcsj.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.cocos2dx.javascript.AdApplication;
import org.cocos2dx.javascript.RequestActivity;
import org.cocos2dx.javascript.util.Constants;

public class SplashActivity extends Activity{

    /**
     * MSG_FINISH_MY_SPLASH creates and loads the ad splash; MSG_CHECK_MISPLASH polls for the end
     * of the earlier splash.
     */
    private static final int MSG_FINISH_MY_SPLASH = 2000;
    private static final int MSG_CHECK_MISPLASH = 1000;
    private static final int SPLASH_TIME_MS = 2000;
    private static final int CHECK_INTERVAL_MS = 200;

    private AdApplication application=null;
    private SplashHandler mHandler = new SplashHandler();
    private MMAdSplash mAdSplash;
    private String TAG="JS SplashActivity";
    /**
     * Cleared in onPause and set in onResume. If an ad closes while this is false, the close only
     * sets it and the next onResume does the jump, so coming back from a clicked ad still leaves
     * the splash.
     */
    private boolean canJump = false;
    /**
     * Replaced from the launching intent's "timeout" extra (default 1000) just before the ad is
     * created, and used as the ad's load timeout.
     */
    private int timeout = 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        application=(AdApplication) getApplication();
        mHandler.sendEmptyMessage(MSG_CHECK_MISPLASH);
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump){
            goDummyHomePage();
        }
        canJump=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued check or create messages so no ad is created for a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        if (mAdSplash != null) {
            mAdSplash.onDestroy();
        }
    }

    private class SplashHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_FINISH_MY_SPLASH:
                    Log.i(TAG, "handleMessage: 播放我的闪屏"+Constants.SPLASH_POS_ID);
                    timeout = getIntent().getIntExtra("timeout", 1000);
                    mAdSplash = new MMAdSplash(SplashActivity.this, Constants.SPLASH_POS_ID);
                    mAdSplash.onCreate();
                    requestAd();
                    break;
                case MSG_CHECK_MISPLASH:
                    // wait until the Mi splash has ended before showing our own splash ad
                    if(application!=null){
                        // Example: if the flag turns true 500 ms in, the checks at 0, 200 and 400
                        // ms fail and the 600 ms check passes, so the ad splash is created near
                        // 2600 ms.
                        if (AdApplication.miSplashEnd){
                            sendEmptyMessageDelayed(MSG_FINISH_MY_SPLASH, SPLASH_TIME_MS);
                        }else {
                            sendEmptyMessageDelayed(MSG_CHECK_MISPLASH, CHECK_INTERVAL_MS);
                        }

                    }else{
                        sendEmptyMessageDelayed(MSG_FINISH_MY_SPLASH, SPLASH_TIME_MS);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void requestAd() {
        Log.i(TAG, "requestAd: ");
        MMAdConfig splashAdConfig = new MMAdConfig();
        splashAdConfig.supportDeeplink = true;
        splashAdConfig.imageHeight = 1920;
        splashAdConfig.imageWidth = 1080;
        splashAdConfig.viewWidth = 1080;
        splashAdConfig.viewHeight = 1920;
        splashAdConfig.splashAdTimeOut = timeout;

        splashAdConfig.setSplashActivity(this);
        splashAdConfig.setSplashContainer(findViewById(R.id.splash_container));

        Drawable background = findViewById(R.id.slogan_view_group).getBackground();
        // The slogan view's background must be a ColorDrawable, or this cast throws.
        splashAdConfig.sloganColor = ((ColorDrawable)background).getColor();

        mAdSplash.load(splashAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                // Skip and dismiss jump only when the activity is resumed; otherwise they set
                // canJump so that onResume jumps later.
                if (canJump){
                    goDummyHomePage();
                }else {
                    canJump=true;
                }
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.i(TAG, "onError: 广告请求失败"+mmAdError.toString());
                // A failed load moves on at once, whatever canJump holds.
                goDummyHomePage();
            }

            @Override
            public void onAdShow() {
                Log.i(TAG, "onAdShow: 广告展示成功");
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked: 广告被点击");
            }

            @Override
            public void onAdDismissed() {
                if (canJump){
                    goDummyHomePage();
                }else {
                    canJump=true;
                }
            }
        });
    }
    private void goDummyHomePage() {
        Intent intent = new Intent(this, RequestActivity.class);
        startActivity(intent);
        // Finishing keeps the splash off the back stack.
        finish();
    }
    /**
     * Left empty so Back cannot close the splash before it moves on.
     */
    @Override
    public void onBackPressed() {
    }
}
