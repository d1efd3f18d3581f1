/*
 * Shows a confirmation dialog whose title and message are fixed when it is built and written into
 * the inflated layout in onCreate. The close icon, the cancel button and the ok button all share
 * the one listener, so the caller tells them apart by the clicked view's id.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** A two-button confirmation; the close icon and both buttons go to the one click listener. */
public class ConfirmDialog extends Dialog {

    private final String title;
    private final String message;
    private final View.OnClickListener listener;

    public ConfirmDialog(Context context, String title, String message, View.OnClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmsp_dialog_confirm);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        // The views are looked up only after setContentView, since before it the dialog has no
        // layout to find them in.
        findViewById(R.id.dialog_close).setOnClickListener(listener);
        findViewById(R.id.button_cancel).setOnClickListener(listener);
        findViewById(R.id.button_ok).setOnClickListener(listener);
    }
}
