/* Stand-in for Xiaomi's game-service SDK (not served): what init reports. */
package com.xiaomi.gamecenter.sdk;

public interface OnInitProcessListener {
    void onMiSplashEnd();
}
