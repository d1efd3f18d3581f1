package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Sets the page's screen brightness: 0-1, or 0-255; a negative value follows the system again. */
public final class ScreenBrightnessUtil {
    private ScreenBrightnessUtil() {
    }

    public static void setBrightness(String brightness, Activity activity) {
        float value = Float.parseFloat(brightness);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = value > 1 ? value / 255f : value;
        activity.getWindow().setAttributes(params);
    }
}
