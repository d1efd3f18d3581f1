package unnamed;

import android.app.Activity;
import android.content.res.Resources;

/** Height of the system status bar, from the platform dimension status_bar_height (0 if absent). */
public final class StatusBarHeightUtil {

    private StatusBarHeightUtil() {
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
