/*
 * Stand-in for Xiaomi's game-service SDK, a sign-in service that no registry serves. Not the real
 * SDK: it shows no splash of its own and reports on the main looper that the Mi splash has ended.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MiCommplatform {
    public static void miInit(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        // Ignores context and appInfo, which real init uses.
        new Handler(Looper.getMainLooper()).post(listener::onMiSplashEnd);
    }
}
