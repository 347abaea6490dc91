/*
 * Keeps boolean flags, such as the privacy-pass key, in one private SharedPreferences file shared
 * through a holder singleton. init must run with a Context before putBoolean or getBoolean, which
 * otherwise fail on a null mSp.
 */
package org.cocos2dx.javascript.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class LocalCacheUtil {
    public static String TAG = "JS LocalCacheUtil";

    public LocalCacheUtil() {
    }

    public static LocalCacheUtil getInstance() {
        return LocalCacheUtil.Holder.sInstance;
    }

    private Context mContext;
    private SharedPreferences mSp;
    public void init(Context context){
        Log.i(TAG, "init: 初始化本地缓存");
        this.mContext = context;
        this.mSp = mContext.getSharedPreferences("vivo_localCache",Context.MODE_PRIVATE);
    }

    public void putBoolean(String key ,boolean value){
        // apply updates memory at once and writes to disk in the background.
        mSp.edit().putBoolean(key,value).apply();
    }
    /**
     * defaultValue is unboxed, so passing null throws.
     */
    public boolean getBoolean(String key,Boolean defaultValue){
        return mSp.getBoolean(key,defaultValue);
    }

    public final static String Privacy_Pass = "privacyPass";

    private static class Holder {
        private static LocalCacheUtil sInstance = new LocalCacheUtil();
    }

}
