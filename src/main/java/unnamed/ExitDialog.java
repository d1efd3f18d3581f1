/*
 * Asks in a non-cancelable alert whether to quit face recognition; the negative button calls
 * onExit and the positive one onContinue on the listener given to setExitListener. With no
 * listener set, either button just closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** Asks whether to leave the face check or go on with it. */
public class ExitDialog extends DialogFragment {
    private ExitListener exitListener;

    public interface ExitListener {
        void onExit();

        void onContinue();
    }

    public void setExitListener(ExitListener listener) {
        exitListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without this, back would close the dialog and neither listener would be called.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage("确定退出人脸识别吗？")
                .setNegativeButton("退出", (dialog, which) -> {
                    if (exitListener != null) {
                        exitListener.onExit();
                    }
                })
                .setPositiveButton("继续", (dialog, which) -> {
                    if (exitListener != null) {
                        exitListener.onContinue();
                    }
                })
                .create();
    }
}
