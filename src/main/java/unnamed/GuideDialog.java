/*
 * Shows the face-check guidance as an alert dialog. Its single button reports closing through a
 * listener, which may be left unset.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** How to go through the face check; closing it is reported. */
public class GuideDialog extends DialogFragment {
    /**
     * Set through setOnCloseClickListener and kept only in this field, so it is null until a
     * caller sets it on this instance.
     */
    private OnCloseClickListener closeClickListener;

    public interface OnCloseClickListener {
        void onClose();
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        closeClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("人脸识别指引")
                .setMessage("请在光线充足处，正对屏幕，将人脸置于框内，按提示完成动作。")
                .setPositiveButton("我知道了", (dialog, which) -> {
                    // With no listener set, the tap only closes the dialog.
                    if (closeClickListener != null) {
                        closeClickListener.onClose();
                    }
                })
                .create();
    }
}
