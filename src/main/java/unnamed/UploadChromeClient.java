/*
 * Mirrors the progress and title of a WebView into the host's ProgressBar and TextView, and runs
 * the page's file input through the activity's result flow. onShowFileChooser keeps the page's
 * callback in filePathCallback and starts the chooser. The host activity must then pass its
 * results to handleActivityResult, and cancelUpload answers a still-pending callback with null. At
 * most one callback is held at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Shows the page's loading progress and title, and lets the page pick files to upload. */
public class UploadChromeClient extends WebChromeClient {
    /**
     * The host's onActivityResult tells this request apart from others by this code.
     */
    public static final int REQUEST_UPLOAD = 10;

    private final ProgressBar progressBar;
    private final TextView titleView;
    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public UploadChromeClient(ProgressBar progressBar, TextView titleView, Activity activity) {
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // The bar hides once loading reaches 100.
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        titleView.setText(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // An earlier callback that was never answered gets null before the new one is kept.
        cancelUpload();
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_UPLOAD);
        } catch (ActivityNotFoundException e) {
            // When no app can take the chooser intent, the page is told nothing was picked and
            // false is returned.
            cancelUpload();
            return false;
        }
        return true;
    }

    /** Hands the picked files to the page; results of other requests are not for it. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_UPLOAD || filePathCallback == null) {
            return;
        }
        // parseResult gives null when the user cancelled, so the page learns of a cancel through
        // the same call.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        // Cleared so that a later result can't answer the page a second time.
        filePathCallback = null;
    }

    /** Tells the page that nothing was picked. */
    public void cancelUpload() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }
}
