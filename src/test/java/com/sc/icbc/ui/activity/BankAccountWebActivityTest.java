/*
 * Checks the web screen for a bank account page: it loads the url it is given, and its file
 * chooser answers the page with camera captures. The test calls the WebChromeClient's
 * onShowFileChooser directly with hand-made FileChooserParams and captures the answer in a
 * ValueCallback. It then plays back the camera activity's result and checks that the same Uri
 * reaches the callback. An image request goes through a photo dialog, while a video request starts
 * the video camera at once.
 */
package com.sc.icbc.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.sc.icbc.R;
import com.sc.icbc.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BankAccountWebActivityTest {

    @Before
    public void backend() {
        TestBackend.start();
    }

    @Test
    public void a11_bankPageFileChooserHandsTheCameraPhotoToThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        String page = "http://127.0.0.1/h5/bank/account";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankAccountWebActivity.class)
                .putExtra("url", page).putExtra("bankId", "B01");
        BankAccountWebActivity web = Robolectric.buildActivity(BankAccountWebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.mWebView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // A one-element array lets the lambda keep the Uri[] it is handed, because a local
        // captured by a lambda must be effectively final.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> chosen[0] = value;
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onShowFileChooser(webView, callback, params("image/*"));
        // Idling the main looper runs work the chooser posted, such as showing the dialog, before
        // the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog photo = ShadowDialog.getLatestDialog();
        LinearLayout rows = photo.findViewById(R.id.ll_container);
        // The first row of the photo dialog is expected to be the camera choice, which starts an
        // image capture for result.
        rows.getChildAt(0).findViewById(R.id.tv_name).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Returning RESULT_OK with an empty intent must hand the page the same content Uri the
        // activity gave the camera as EXTRA_OUTPUT.
        shadowOf(web).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new Uri[]{output}, chosen[0]);

        // a video field goes straight to the video camera
        chrome.onShowFileChooser(webView, callback, params("video/*"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(web).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Minimal FileChooserParams: open mode and a single accept type, with every other value null
     * or false, so in this test only the accept type can steer the activity's choice.
     */
    private static WebChromeClient.FileChooserParams params(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }
}
