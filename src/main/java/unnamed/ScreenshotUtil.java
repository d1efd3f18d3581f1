package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Bans screenshots of the page ("1") or allows them again (anything else). */
public final class ScreenshotUtil {
    private ScreenshotUtil() {
    }

    public static void handleAction(Activity activity, String action) {
        if ("1".equals(action)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
