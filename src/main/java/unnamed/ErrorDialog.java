/*
 * Builds a non-cancelable alert that reports a failed face check, with a message chosen by
 * errorCode and two buttons that call optional listeners. A listener left unset means its button
 * only closes the dialog, so callers set both before showing it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** The face check failed: 0 it timed out, 1 it was interrupted. The user closes or retries. */
public class ErrorDialog extends DialogFragment {
    private final int errorCode;
    private CloseListener closeListener;
    private RetryListener retryListener;

    public interface CloseListener {
        void onAction();
    }

    public interface RetryListener {
        void onAction();
    }

    public ErrorDialog(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public void setOnRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With cancel turned off, back and outside touches cannot close the dialog, so the user
        // has to pick exit or retry.
        setCancelable(false);
        // errorCode 0 picks the timeout message; every other value, not only 1, picks the
        // interrupted message.
        return new AlertDialog.Builder(getActivity())
                .setTitle("识别失败")
                .setMessage(errorCode == 0 ? "检测超时，请在规定时间内完成动作" : "检测中断，请保持人脸在框内")
                .setNegativeButton("退出", (dialog, which) -> {
                    if (closeListener != null) {
                        closeListener.onAction();
                    }
                })
                .setPositiveButton("重试", (dialog, which) -> {
                    if (retryListener != null) {
                        retryListener.onAction();
                    }
                })
                .create();
    }
}
