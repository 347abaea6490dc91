/*
 * Holds fixed identifiers the app reads: app credentials and name, ad position ids for each ad
 * format, a list of native position ids, and the Umeng key and channel; SplashActivity reads
 * SPLASH_POS_ID.
 */
package org.cocos2dx.javascript.util;

import java.util.Arrays;
import java.util.List;

/**
 * 常量
 */
public final class Constants {
    /**
     * APP
     */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String APP_NAME = "国产手机我最强";
    /**
     *  广告位
     */
    public static final String BANNER_POS_ID = "";
    public static final String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";
    public static final String INTERSTITIAL_VIDEO_POS_ID = "";
    public static final String NATIVE_BANNER_POS_ID = "";
    public static final String NATIVE_INSERT_POS_ID = "YOUR_NATIVE_INSERT_POS_ID";
    public static final String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    /**
     * Unlike the other members, this is neither final nor a constant; Arrays.asList gives a
     * fixed-size list of seven ids, so set works but add or remove throws.
     */
    public static List<String> NativeIdList = Arrays.asList("YOUR_NATIVE_POS_ID_1",
            "YOUR_NATIVE_POS_ID_2",
            "YOUR_NATIVE_POS_ID_3",
            "YOUR_NATIVE_POS_ID_4",
            "YOUR_NATIVE_POS_ID_5",
            "YOUR_NATIVE_POS_ID_6",
            "YOUR_NATIVE_POS_ID_7");
    /**
     * umeng
     */
    public static final String UMENG_KEY = "YOUR_UMENG_KEY";
    public static final String UMENG_CHANNEL = "xm_apk";
}
