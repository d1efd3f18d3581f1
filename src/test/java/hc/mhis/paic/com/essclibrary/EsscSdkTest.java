/*
 * Robolectric tests that drive the SDK's container, scan, face and map screens end to end without
 * a device. Each test starts a screen through EsscSDK from a plain host activity, takes the intent
 * the host's shadow recorded and builds the target activity from it. Results come back through
 * callbacks into lists held by the test. Work posted to the main looper only runs when a test
 * idles it, so the asserts follow those idle calls. The two helpers at the end build synthetic
 * NV21 camera frames: a checkerboard, grey, or a QR code.
 */
package hc.mhis.paic.com.essclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sc.icbc.constant.ConfigConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import essclib.pingan.ai.request.biap.Biap;
import hc.mhis.paic.com.essclibrary.activity.ESSCFaceDetectActivity;
import hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity;
import hc.mhis.paic.com.essclibrary.activity.ESSCScanCodeActivity;
import hc.mhis.paic.com.essclibrary.scancode.activity.CaptureFragment;
import unnamed.CameraManager;
import unnamed.DetectResult;
import unnamed.MapAppUtil;

@RunWith(RobolectricTestRunner.class)
public class EsscSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Strings the SDK hands to the startSdk callback, in arrival order; tests read them by index
     * (0 is the first callback, 1 the second).
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Launcher for every SDK screen; its shadow records the intents the SDK starts from it.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Runs at the start of each test, ahead of any EsscSDK.getInstance() call in the helpers.
        EsscSDK.init(app, ConfigConstant.INSTANCE.getHOST());
        // Granted up front so any permission check the screens make finds these permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * startSdk only records an intent under Robolectric; this pops that intent and builds the
     * container from it through create, start and resume, wiring the callback to results.
     */
    private ESSCMainActivity openContainer(String url) {
        EsscSDK.getInstance().startSdk(host, url, results::add);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ESSCMainActivity.class, intent).setup().get();
    }

    @Test
    public void h3ContainerLoadsThePageAndHandsItsActionTypeToTheCallback() {
        String url = Biap.getInstance().getMainUrl() + "?aac002=510107199001011234";
        ESSCMainActivity screen = openContainer(url);
        ShadowWebView web = shadowOf(screen.webView);
        assertEquals(url, web.getLastLoadedUrl());
        assertSame(screen, web.getJavascriptInterface("Native"));

        // The page's callBack key is expected to be dropped, so only actionType and signNo reach
        // the callback; both sides are parsed so key order does not matter.
        screen.esscJSCallNativeActionType("{\"actionType\":\"006\",\"signNo\":\"S-1\",\"callBack\":\"done\"}");
        assertEquals(JSON.parseObject("{\"actionType\":\"006\",\"signNo\":\"S-1\"}"), JSON.parseObject(results.get(0)));

        screen.findViewById(R.id.iv_back).performClick();
        // The back arrow is expected to report a fixed actionType string as the second callback
        // entry and to close the screen.
        assertEquals("{\"actionType\":\"111\"}", results.get(1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void h3ScanScreenDecodesAQrFrameForThePage() throws Exception {
        ESSCMainActivity page = openContainer(Biap.getInstance().getScanCodeLogin());
        page.esscJSCallNativeScan("{\"callBack\":\"onScan\"}");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        ESSCScanCodeActivity screen = Robolectric.buildActivity(ESSCScanCodeActivity.class, scan.intent).setup().get();
        CaptureFragment fragment = screen.captureFragment;
        // Robolectric creates no real surface, so the callback is invoked by hand; the camera read
        // on the next line is taken after this call.
        fragment.surfaceCreated(fragment.surfaceHolder);

        Camera camera = CameraManager.get().getCamera();
        // The frame is sized from the camera's own preview size so its byte length matches what
        // the decoder is handed.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame("ESSC-LOGIN-42", size.width, size.height));
        // The result can arrive from another thread, so this waits up to 300 rounds of 10 ms
        // (about 3 s), idling the main looper each round, and stops as soon as the scan screen
        // finishes.
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        // Robolectric does not route activity results, so the scan screen's result is passed back
        // to the page by hand.
        shadowOf(page).receiveResult(scan.intent, shadowOf(screen).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:Hybrid.onScan('{\"code\":\"001\",\"text\":\"ESSC-LOGIN-42\"}')",
                shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void h3FaceScreenPassesAFaceFrameAndFailsAnEmptyOne() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera id 0 as front-facing, the only camera the face screen can find.
        ShadowCamera.addCameraInfo(0, front);
        List<DetectResult> detected = new ArrayList<>();
        String info = "{\"aac201\":\"A1\",\"aae586\":\"B2\",\"aliveActions\":[\"1\"],\"faceTitle\":\"刷脸认证\"}";

        ESSCFaceDetectActivity screen = openFace(info, detected);
        assertEquals("刷脸认证", screen.tvTitle.getText().toString());
        assertEquals("请眨眨眼", screen.tips.getText().toString());
        byte[] face = frame(screen, true);
        for (int i = 0; i < 16; i++) {
            // Frames go straight to onPreviewFrame on the test thread; the idle below then runs
            // any UI updates they posted.
            screen.onPreviewFrame(face);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.essc_bg_face, ((ShadowDrawable) shadowOf(screen.faceBg.getBackground())).getCreatedFromResId());
        // A usable frame is expected to give code "001", with the request's aac201 echoed and a
        // faceImage added to the data.
        assertEquals("001", detected.get(0).getCode());
        assertEquals("A1", detected.get(0).getData().get("aac201"));
        assertNotNull(detected.get(0).getData().get("faceImage"));
        assertTrue(screen.isFinishing());

        // Same info and the same list, so this run's result lands at index 1.
        ESSCFaceDetectActivity again = openFace(info, detected);
        byte[] empty = frame(again, false);
        for (int i = 0; i < 46; i++) {
            again.onPreviewFrame(empty);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("002", detected.get(1).getCode());
        assertTrue(again.isFinishing());
    }

    @Test
    public void h3MapChooserComesBackWhenItsScreenIsRecreated() {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = MapAppUtil.BAIDU;
        // Installs a package under the name MapAppUtil.BAIDU, so the chooser has a map app to
        // list.
        shadowOf(app.getPackageManager()).installPackage(baidu);
        EsscSDK.getInstance().startSdk(host, Biap.getInstance().getMainUrl(), results::add);
        ActivityController<ESSCMainActivity> page = Robolectric.buildActivity(ESSCMainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        page.get().openLocalMap("{\"addressName\":\"春熙路\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys and rebuilds the page; the test expects the chooser dialog to be shown again
        // afterwards.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("百度地图", shadowOf(chooser).getItems()[0].toString());
        shadowOf(chooser).clickOnItem(0);
        assertEquals("baidumap://map/geocoder?address=" + Uri.encode("春熙路"), shadowOf(page.get()).getNextStartedActivity().getDataString());
    }

    /**
     * Counterpart of openContainer for startPaFace; each DetectResult is appended to the caller's
     * list.
     */
    private ESSCFaceDetectActivity openFace(String info, List<DetectResult> detected) {
        EsscSDK.getInstance().startPaFace(host, info, detected::add);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ESSCFaceDetectActivity.class, intent).setup().get();
    }

    /** A preview frame: a checkerboard (a usable face frame) or plain grey. */
    private static byte[] frame(ESSCFaceDetectActivity screen, boolean checker) {
        int w = screen.cameraManager.getWidth();
        int h = screen.cameraManager.getHeight();
        // NV21 layout: a w*h luma plane followed by half as many bytes of interleaved chroma. For
        // 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[w * h * 3 / 2];
        // A value of 128 leaves the chroma neutral and the luma mid-grey, so a frame without the
        // checker is plain grey.
        Arrays.fill(data, (byte) 128);
        for (int i = 0; checker && i < w * h; i++) {
            // i % w is the column and i / w the row; squares are 8 pixels wide. For example,
            // column 9, row 1 gives 1 + 0 = 1, which is odd, so the pixel is white (255).
            data[i] = (byte) ((i % w / 8 + i / w / 8) % 2 == 0 ? 0 : 255);
        }
        return data;
    }

    /** An NV21 preview frame showing the QR code of the text. */
    private static byte[] qrFrame(String text, int w, int h) throws Exception {
        // Uses the shorter side so a square code fits inside the frame.
        int side = Math.min(w, h);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[w * h * 3 / 2];
        Arrays.fill(data, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Writes only the luma plane. Dark modules become 0 and everything else 255; the
                // code sits at the left edge with white to its right.
                data[y * w + x] = (byte) (x < side && qr.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }
}
