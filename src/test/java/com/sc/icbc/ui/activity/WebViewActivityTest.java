package com.sc.icbc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sc.icbc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.lansatec.jni.IdCardInfo;
import cn.lansatec.libproject.OcrCameraActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String PAGE = "file:///android_asset/icbcProtocol.html";

    @Before
    public void grantDevicePermissions() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private WebViewActivity open(String title) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class)
                .putExtra("title", title).putExtra("url", PAGE).putExtra("TYPE", false);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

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

        web.ocrScan("2");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult ocr = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(OcrCameraActivity.class.getName(), ocr.intent.getComponent().getClassName());
        assertEquals(1, ocr.intent.getIntExtra("ocr_flag", -1));

        IdCardInfo info = new IdCardInfo();
        info.setName("张三");
        info.setId("510104199001011234");
        info.setBirth("1990年1月1日");
        shadowOf(web).receiveResult(ocr.intent, Activity.RESULT_OK, new Intent().putExtra("idCardInfo", info));
        String callback = lastUrl(web);
        assertTrue(callback, callback.startsWith("javascript:recognizeIdentityCallBack("));
        assertTrue(callback, callback.contains("\"name\":\"张三\"") && callback.contains("\"birthday\":\"1990-1-1\""));
    }

    @Test
    public void cameraBridgeSendsThePhotoAsBase64() throws Exception {
        WebViewActivity web = open("上传照片");
        web.camera(50);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        LinearLayout rows = chooser.findViewById(R.id.ll_container);
        ((ViewGroup) rows.getChildAt(0)).findViewById(R.id.tv_name).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(CustomerCameraActivity.class.getName(), camera.intent.getComponent().getClassName());

        File photo = new File(web.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(web).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", photo.getPath()));
        for (int i = 0; i < 100 && !lastUrl(web).startsWith("javascript:cameraCallback("); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(lastUrl(web), lastUrl(web).startsWith("javascript:cameraCallback('"));
    }

    @Test
    public void onlyTheRetryViewReloadsThePage() {
        WebViewActivity web = open("经营范围");
        WebView webView = web.findViewById(R.id.mWebView);
        webView.loadUrl("about:blank");
        web.findViewById(R.id.tvCenterText).performClick();
        assertEquals("about:blank", lastUrl(web));
        web.findViewById(R.id.tvRefresh).performClick();
        assertEquals(PAGE, lastUrl(web));
    }

    @Test
    public void withoutTitleTheServiceButtonOpensTheChat() {
        WebViewActivity web = open(null);
        assertEquals(View.GONE, web.findViewById(R.id.rlTitle).getVisibility());
        View fab = web.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        AlertDialog chat = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("智能客服", shadowOf(chat).getTitle().toString());
        TextView greeting = (TextView) ((ViewGroup) shadowOf(chat).getView()).getChildAt(0);
        assertEquals("你好，请问有什么可以帮您", greeting.getText().toString());
    }
}
