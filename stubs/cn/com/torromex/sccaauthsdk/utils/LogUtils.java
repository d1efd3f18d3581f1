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

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, String.valueOf(message), error);
    }
}
