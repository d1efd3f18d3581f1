/*
 * PdfDownloader builds a DownloadManager request that carries the WebView's user agent and any
 * cookie stored for the URL, so the server sees the same client as the page. The system then
 * downloads in the background, and a toast names the file.
 */
package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

/** Downloads a PDF of the H5 page with the system's download manager, with the page's cookies. */
public final class PdfDownloader {
    private PdfDownloader() {
    }

    public static void download(String url, WebView webView, Handler handler, final Activity activity) {
        // The PDF mime type lets guessFileName add the extension when the URL has none; no
        // content-disposition is passed.
        final String name = URLUtil.guessFileName(url, null, "application/pdf");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.addRequestHeader("User-Agent", webView.getSettings().getUserAgentString());
        String cookie = CookieManager.getInstance().getCookie(url);
        // With no stored cookie the request goes without the header.
        if (cookie != null) {
            request.addRequestHeader("Cookie", cookie);
        }
        request.setMimeType("application/pdf");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, name);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The toast is posted through the handler, so it is shown on that handler's thread.
        handler.post(() -> Toast.makeText(activity, "开始下载" + name, Toast.LENGTH_SHORT).show());
    }
}
