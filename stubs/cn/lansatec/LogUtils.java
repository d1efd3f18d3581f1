/* Stand-in for the Lansatec SDK's logger (cn.lansatec.LogUtils): info lines to the platform log. */
package cn.lansatec;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
