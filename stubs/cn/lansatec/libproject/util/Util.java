/* Stand-in for the Lansatec SDK's screen helper (cn.lansatec.libproject.util.Util). */
package cn.lansatec.libproject.util;

import android.content.Context;

public final class Util {

    private Util() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
