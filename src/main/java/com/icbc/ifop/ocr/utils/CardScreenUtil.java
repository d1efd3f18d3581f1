/*
 * Reads orientation, size, density and rotation from the given context for the scanner's layout.
 */
package com.icbc.ifop.ocr.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

/** Screen facts the scanner lays itself out by. */
public final class CardScreenUtil {

    private CardScreenUtil() {
    }

    /** 1 in portrait (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), 0 in landscape. */
    public static int getScreenOrientation(Context context) {
        // Any orientation other than portrait, including undefined, counts as landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
    }

    public static Point getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, and adding 0.5 before
        // truncating gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Degrees the back camera's picture is turned against the display's rotation. */
    public static int getPicOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The result is 90 minus the display rotation, wrapped into 0-359: rotation 0 gives 90, 90
        // gives 0, 180 gives 270 and 270 gives 180.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 0;
            case Surface.ROTATION_180:
                return 270;
            case Surface.ROTATION_270:
                return 180;
            default:
                return 90;
        }
    }
}
