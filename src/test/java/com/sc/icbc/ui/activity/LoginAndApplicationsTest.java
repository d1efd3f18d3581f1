/*
 * Tests login through the sign-in SDK's LoginActivity, which GbcpLoginActivity starts for result,
 * followed by a face scan and, for a new person, an ID-card scan. The test registers itself on
 * BusUtil's bus and copies the UserInfoBean from the "KEY_ACTION_SAVE_USER_INFO" event into saved;
 * tests poll that field together with UserUtil.loggedIn(). signInScreen fills the tagged username
 * and password fields and presses login, and takePhoto feeds a Bitmap to a scan screen as its
 * camera result. Successful logins are confirmed by reopening the mine tab. Failed ones check that
 * the screen stays open, that a toast appears, or that only LoginActivity was started.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.LoginSupport.textOf;
import static com.sc.icbc.LoginSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.juntu.facemanager.FaceScanActivity;
import com.juntu.ocrmanager.OcrScanActivity;
import com.sc.icbc.R;
import com.sc.icbc.LoginSupport;
import com.sc.icbc.data.bean.UserInfoBean;
import com.sc.icbc.event.BusUtil;
import com.sc.icbc.utils.UserUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.com.torromex.sccaauthsdk.activity.IdCardShowActivity;
import cn.com.torromex.sccaauthsdk.activity.LoginActivity;
import unnamed.MessageEvent;

/** Job B1: login through the sign-in SDK and the face check. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndApplicationsTest {
    /**
     * JUnit builds a fresh instance per test, so saved starts null in every test and stays null
     * unless the save event arrives.
     */
    private Application app;
    private UserInfoBean saved;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LoginSupport.backend();
        // Registering here and unregistering in tearDown keeps bus events from one test from
        // reaching another test's instance.
        BusUtil.INSTANCE.register(this);
    }

    @After
    public void tearDown() {
        BusUtil.INSTANCE.unregister(this);
    }

    /**
     * Only the save-user-info key sets saved; events with any other key are ignored.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if ("KEY_ACTION_SAVE_USER_INFO".equals(event.getKey())) {
            saved = (UserInfoBean) event.getData();
        }
    }

    private LoginActivity signInScreen(Activity login, String user, String password) {
        // Consumes the intent that login started for result, so each call needs one unconsumed
        // started-for-result intent.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) signIn.getWindow().getDecorView().findViewWithTag("username")).setText(user);
        ((EditText) signIn.getWindow().getDecorView().findViewWithTag("password")).setText(password);
        // The fields and the button are found by tag on the decor view; pressing login sends the
        // typed credentials.
        signIn.getWindow().getDecorView().findViewWithTag("login").performClick();
        return signIn;
    }

    /**
     * Set only by loginFromTheMineTab; tests that use Robolectric.setupActivity directly never
     * create or destroy it.
     */
    private ActivityController<MainActivity> main;

    /** Signed out, the mine tab of MainActivity opens the login screen. */
    private GbcpLoginActivity loginFromTheMineTab() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Clearing the user cache signs out, so the mine tab leads to the login screen instead of
        // showing a user.
        UserUtil.INSTANCE.clearCache();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("key_main_tab", 1)).setup();
        main.get().findViewById(R.id.llTabThree).performClick();
        return Robolectric.buildActivity(GbcpLoginActivity.class,
                LoginSupport.started(main.get(), GbcpLoginActivity.class)).setup().get();
    }

    @Test
    public void b1_loginFromTheMineTabShowsTheUserThere() throws Exception {
        GbcpLoginActivity login = loginFromTheMineTab();
        signInScreen(login, "zhangwei", "Demo@2024");

        // FaceScanActivity receives an empty 64x64 ARGB bitmap as its camera result, which
        // completes the face step of the login.
        takePhoto(login, FaceScanActivity.class, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));

        // Waits for both the saved event and the logged-in state before reading the JWT token from
        // the saved bean.
        waitUntil(() -> saved != null && UserUtil.INSTANCE.loggedIn());
        assertNotNull(saved.getJwtToken());
        main.get().findViewById(R.id.llTabThree).performClick();
        // The mine tab is clicked again and the test waits until the window's text contains the
        // seeded company's name.
        waitUntil(() -> textOf(main.get().getWindow().getDecorView()).contains("成都蓉城商贸有限公司"));
        main.pause().stop().destroy();
    }

    /** Opens the scan screen the login started and hands it a camera photo. */
    private static void takePhoto(Activity login, Class<? extends Activity> scan, Bitmap photo) throws Exception {
        // The scan screen's own started-for-result intent is answered with RESULT_OK and the photo
        // under the "data" extra.
        Activity screen = Robolectric.buildActivity(scan, LoginSupport.started(login, scan)).setup().get();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    @Test
    public void b1_aPersonScansTheCardOnceThenLogsInByFace() throws Exception {
        GbcpLoginActivity login = loginFromTheMineTab();
        LoginActivity signIn = signInScreen(login, "lina", "Demo@2024");

        // The QR code holds a JSON ID-card record. The UTF-8 hint is needed so ZXing encodes the
        // Chinese characters, which its default ISO-8859-1 charset cannot hold.
        BitMatrix code = new QRCodeWriter().encode("{\"name\":\"李娜\",\"sex\":\"女\",\"nation\":\"汉\",\"birth\":\"19920315\","
                + "\"address\":\"成都市武侯区人民南路50号\",\"idNumber\":\"510107199203154423\"}", BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap card = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Same cell-to-pixel copy as the licence photo: set cells become black, unset cells white.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) card.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        takePhoto(login, OcrScanActivity.class, card);
        IdCardShowActivity shown = Robolectric.buildActivity(IdCardShowActivity.class,
                LoginSupport.started(login, IdCardShowActivity.class)).setup().get();
        // The scanned ID number must appear on IdCardShowActivity before it is confirmed; the wait
        // ends when that screen finishes.
        assertTrue(textOf(shown.getWindow().getDecorView()).contains("510107199203154423"));
        shown.getWindow().getDecorView().findViewWithTag("confirm").performClick();
        waitUntil(shown::isFinishing);

        // Pressing login again on the same sign-in screen, now with the card scanned, moves on to
        // the face scan.
        signIn.getWindow().getDecorView().findViewWithTag("login").performClick();
        takePhoto(login, FaceScanActivity.class, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        waitUntil(() -> saved != null && UserUtil.INSTANCE.loggedIn());
        // The saved user's real-name ID number must equal the number encoded in the card's QR
        // code.
        assertEquals("510107199203154423", saved.getData().getReal().getIdNumber());
        main.get().findViewById(R.id.llTabThree).performClick();
        waitUntil(() -> textOf(main.get().getWindow().getDecorView()).contains("李娜"));
        main.pause().stop().destroy();
    }

    @Test
    public void b1_wrongPasswordStaysOnTheSignInScreen() throws Exception {
        // This test starts the login screen directly, without MainActivity, so main stays unset.
        GbcpLoginActivity login = Robolectric.setupActivity(GbcpLoginActivity.class);
        LoginActivity signIn = signInScreen(login, "zhangwei", "wrong");
        waitUntil(() -> textOf(signIn.getWindow().getDecorView()).contains("用户名或密码错误"));
        assertFalse(signIn.isFinishing());
        // No save event may arrive after a rejected password.
        assertEquals(null, saved);
    }

    @Test
    public void b1_withoutTheCameraTheLoginStops() throws Exception {
        // Camera permission is denied before the login screen starts, so the flow asks for it
        // after sign-in.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        GbcpLoginActivity login = Robolectric.setupActivity(GbcpLoginActivity.class);
        signInScreen(login, "lina", "Demo@2024");
        waitUntil(() -> shadowOf(login).getLastRequestedPermission() != null);
        // Answers the recorded request with a grant result of -1, the value of PERMISSION_DENIED.
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("相机授权失败无法进行人脸识别和后续登录操作", ShadowToast.getTextOfLatestToast());
        Intent next;
        // Drains every started intent. Any intent with an explicit component must be
        // LoginActivity, so neither scan screen was started; intents without a component are
        // skipped.
        while ((next = shadowOf(login).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            }
        }
    }
}
