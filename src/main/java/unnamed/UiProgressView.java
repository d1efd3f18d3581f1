/*
 * Wraps one Dialog that holds a bare ProgressBar, and show and dismiss drive that dialog directly.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A small modal spinner shown while a request runs. */
public class UiProgressView {
    private final Dialog dialog;

    public UiProgressView(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and touches outside don't close it; only dismiss does.
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Calling dismiss while the dialog isn't showing does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
