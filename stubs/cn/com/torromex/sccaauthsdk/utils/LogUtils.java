/*
 * Stand-in for the sign-in SDK's logger (cn.com.torromex.sccaauthsdk.utils.LogUtils).
 */
package cn.com.torromex.sccaauthsdk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "SccaAuthSdk";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
