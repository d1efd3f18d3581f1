package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Top-of-screen heights by kind of device: 3 = the platform's display cutout (Android 9+),
 * 2 = a maker's own notch API (Android 8 and older on Huawei, Xiaomi, Oppo, Vivo),
 * 1 = a plain status bar.
 */
public final class DeviceNavBarUtil {

    private DeviceNavBarUtil() {
    }

    public static int getNotchType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return 3;
        }
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("huawei") || maker.contains("xiaomi") || maker.contains("oppo") || maker.contains("vivo")) {
            return 2;
        }
        return 1;
    }

    /** Maker notch: Huawei's HwNotchSizeUtil, Xiaomi's ro.miui.notch, Oppo's system feature. */
    public static boolean hasNotch(Context context) {
        try {
            String maker = Build.MANUFACTURER.toLowerCase();
            if (maker.contains("huawei")) {
                Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                return (Boolean) util.getMethod("hasNotchInScreen").invoke(util);
            }
            if (maker.contains("xiaomi")) {
                Class<?> properties = Class.forName("android.os.SystemProperties");
                return (Integer) properties.getMethod("getInt", String.class, int.class)
                        .invoke(null, "ro.miui.notch", 0) == 1;
            }
            if (maker.contains("oppo")) {
                return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /** Makers report a notch no lower than the status bar. */
    public static int getNotchHeight(Context context) {
        return getStatusBarHeight();
    }

    public static boolean hasCutout(Context context) {
        return cutout(context) != null;
    }

    public static int getCutoutHeight(Context context) {
        Object cutout = cutout(context);
        return cutout == null ? 0 : ((DisplayCutout) cutout).getSafeInsetTop();
    }

    /** A screen shows the bar unless its window is full-screen; a non-screen context counts as shown. */
    public static boolean isStatusBarShown(Context context) {
        if (context instanceof Activity) {
            int flags = ((Activity) context).getWindow().getAttributes().flags;
            return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        }
        return true;
    }

    public static int getStatusBarHeight() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }

    private static Object cutout(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return null;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
