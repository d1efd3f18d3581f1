/*
 * Opens WebViewActivity on a bundled asset page with title and url extras and checks its native
 * bridge. The callNative JavaScript interface is the activity itself. Bridge calls such as
 * ocrScan, camera and transferDocument start other screens or dialogs, and their results come back
 * as javascript: URLs loaded into the WebView. Camera and storage permissions are granted before
 * each test, so the permission checks in those calls pass. Other tests cover the title and refresh
 * clicks, the service button shown when there is no title, and saving a base64 PDF before it is
 * opened.
 */
package com.sc.icbc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sc.icbc.R;
import static com.sc.icbc.ui.ScreenKit.await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;

import cn.lansatec.jni.IdCardInfo;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ServiceChatActivity;
import cn.lansatec.libproject.OcrCameraActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * A page packaged in the app's assets, so loading it needs no network.
     */
    private static final String PAGE = "file:///android_asset/icbcProtocol.html";

    @Before
    public void grantDevicePermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Every test opens the screen through here with TYPE false; a null title hides the title bar,
     * as the last chat test shows.
     */
    private WebViewActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", title).putExtra("url", PAGE).putExtra("TYPE", false);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Reads the last URL given to loadUrl on the WebView; the bridge callbacks are checked this
     * way because they arrive as javascript: URLs.
     */
    private static String lastUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.mWebView)).getLastLoadedUrl();
    }

    @Test
    public void a8_loadsThePageWithItsTitleAndAnswersTheOcrBridge() {
        WebViewActivity web = open("经营范围");
        assertEquals(PAGE, lastUrl(web));
        assertEquals("经营范围", ((TextView) web.findViewById(R.id.tvCenterText)).getText().toString());
        WebView webView = web.findViewById(R.id.mWebView);
        assertSame(web, shadowOf(webView).getJavascriptInterface("callNative"));

        // ocrScan("2") starts the OCR camera with ocr_flag 1; the main looper is run first so any
        // work posted by the bridge call finishes before the started intent is read.
        web.ocrScan("2");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult ocr = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(OcrCameraActivity.class.getName(), ocr.intent.getComponent().getClassName());
        assertEquals(1, ocr.intent.getIntExtra("ocr_flag", -1));

        // The camera refuses without a licence: the page gets the result a licensed scan gives.
        IdCardInfo info = new IdCardInfo();
        info.setName("张三");
        info.setId("510104199001011234");
        info.setBirth("1990年1月1日");
        // The result is returned through receiveResult with the request intent. The activity turns
        // the birth text 1990年1月1日 into 1990-1-1 and passes a JSON object to
        // recognizeIdentityCallBack.
        shadowOf(web).receiveResult(ocr.intent, Activity.RESULT_OK, new Intent().putExtra("idCardInfo", info));
        String callback = lastUrl(web);
        assertTrue(callback, callback.startsWith("javascript:recognizeIdentityCallBack("));
        assertTrue(callback, callback.contains("\"name\":\"张三\"") && callback.contains("\"birthday\":\"1990-1-1\""));
    }

    @Test
    public void cameraBridgeSendsTheAlbumPhotoAsBase64() throws Exception {
        WebViewActivity web = open("上传照片");
        // camera(50) opens a chooser dialog, and the second row of ll_container is the album
        // choice, which starts an ACTION_PICK.
        web.camera(50);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        LinearLayout rows = chooser.findViewById(R.id.ll_container);
        rows.getChildAt(1).findViewById(R.id.tv_name).performClick();
        ShadowActivity.IntentForResult album = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());

        // An 8x8 PNG in the cache directory gives the album result a real file to read and encode.
        File photo = new File(web.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(web).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The callback is not loaded at once, so the loop polls up to 100 times, 20 ms apart
        // (about two seconds), and runs the main looper each time until cameraCallback appears.
        for (int i = 0; i < 100 && !lastUrl(web).startsWith("javascript:cameraCallback("); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript:cameraCallback('"));
    }

    @Test
    public void onlyTheRetryViewReloadsThePage() {
        WebViewActivity web = open("经营范围");
        // The active network is reported as validated before the clicks, so the reload is compared
        // with a working connection.
        ConnectivityManager connectivity = (ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        WebView webView = web.findViewById(R.id.mWebView);
        // Loading about:blank first makes a reload visible: the title click leaves about:blank as
        // the last URL, while tvRefresh loads PAGE again.
        webView.loadUrl("about:blank");
        web.findViewById(R.id.tvCenterText).performClick();
        assertEquals("about:blank", lastUrl(web));
        web.findViewById(R.id.tvRefresh).performClick();
        assertEquals(PAGE, lastUrl(web));
    }

    @Test
    public void withoutTitleTheServiceButtonOpensTheChat() {
        // A null title hides rlTitle and shows the fab; clicking the fab starts the service chat
        // with its title and greeting passed as extras.
        WebViewActivity web = open(null);
        assertEquals(View.GONE, web.findViewById(R.id.rlTitle).getVisibility());
        View fab = web.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertTrue(((ImageView) fab).getDrawable() != null);
        fab.performClick();
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(ServiceChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat title is trimmed before the comparison, so spaces around it do not fail the
        // test.
        assertEquals("智能客服", chat.getStringExtra(ServiceChatActivity.EXTRA_TITLE).trim());
        assertEquals("你好，请问有什么可以帮您",
                ((ConsultSource) chat.getSerializableExtra(ServiceChatActivity.EXTRA_SOURCE)).greeting);
    }

    @Test
    public void transferredDocumentIsSavedAndOpened() {
        WebViewActivity web = open("文书");
        // An empty resultBody is refused with the lable_tips_config_error2 toast.
        web.transferDocument("{\"resultBody\":[]}");
        assertEquals(web.getString(R.string.lable_tips_config_error2), ShadowToast.getTextOfLatestToast());

        // The document content is the base64 of the bytes %PDF-1.4, encoded with NO_WRAP so the
        // JSON string stays on one line.
        String pdf = android.util.Base64.encodeToString("%PDF-1.4".getBytes(), android.util.Base64.NO_WRAP);
        web.transferDocument("{\"resultBody\":[{\"Id\":\"D1\",\"etpsName\":\"测试公司\",\"fileName\":\"a.pdf\","
                + "\"md5\":\"x\",\"result\":\"" + pdf + "\"}]}");
        // peekNextStartedActivity leaves the intent queued; once PDFActivity has been started, the
        // file must exist under a folder named after etpsName, holding fileName.
        await(() -> {
            Intent next = shadowOf(web).peekNextStartedActivity();
            return next != null && PDFActivity.class.getName().equals(next.getComponent().getClassName());
        });
        File saved = com.sc.icbc.utils.FileUtil.INSTANCE.getDeviceRootFile(web, "测试公司" + File.separator + "a.pdf");
        assertTrue(saved.exists());
    }
}
