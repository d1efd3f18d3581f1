/* Stand-in for the Lansatec SDK's toast helper (cn.lansatec.libproject.util.ToasterUtil). */
package cn.lansatec.libproject.util;

import android.content.Context;
import android.widget.Toast;

public final class ToasterUtil {

    private ToasterUtil() {
    }

    public static void showToast(Context context, String title, String message) {
        Toast.makeText(context, title == null ? message : title + ": " + message, Toast.LENGTH_SHORT).show();
    }
}
