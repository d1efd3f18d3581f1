/*
 * Decides for each navigation whether the WebView loads the link itself or the system opens it.
 * http and https, in any letter case, stay in the WebView by returning false; every other scheme
 * goes out as an ACTION_VIEW intent from the held activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps http(s) links in the SDK page and hands other schemes (tel:, map apps...) to the system. */
public class CustomWebViewClient extends WebViewClient {
    private final Activity activity;

    public CustomWebViewClient(Activity activity, ResultCallback callback) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // With no app for the scheme only a log line is written, and true is still returned,
            // so the WebView stays on its current page.
            Logger.logTag("webview", "no app for " + uri);
        }
        return true;
    }
}
