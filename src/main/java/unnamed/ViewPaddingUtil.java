package unnamed;

import android.view.View;

/** Pads a status-bar placeholder view down by the given height, keeping its other paddings. */
public final class ViewPaddingUtil {

    private ViewPaddingUtil() {
    }

    public static void setTopPadding(View view, int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
