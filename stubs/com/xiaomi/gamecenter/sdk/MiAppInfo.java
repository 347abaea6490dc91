/* Stand-in for Xiaomi's game-service SDK (not served): the app's id and key. */
package com.xiaomi.gamecenter.sdk;

public class MiAppInfo {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
