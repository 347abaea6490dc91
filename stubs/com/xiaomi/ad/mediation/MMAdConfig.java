/* Stand-in for Xiaomi's ad SDK (not served): the request settings of a load. */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Plain public fields with no checks; each setter only stores its argument, and adCount starts at
 * 1.
 */
public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public int splashAdTimeOut;
    public int sloganColor;
    public Activity splashActivity;
    public ViewGroup splashContainer;
    public Activity insertActivity;
    public ViewGroup bannerContainer;

    public void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public void setInsertActivity(Activity activity) {
        insertActivity = activity;
    }

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }
}
