/*
 * Robolectric tests that drive the SDK's sign-in call, agreement page, face photo transfer and
 * liveness check from start to finish. Each test writes one string into outcome, prefixed by the
 * callback that fired. Asynchronous paths then poll that string with awaitOutcome, which also lets
 * main-looper tasks run. Activity chains are followed by taking each screen's next started intent,
 * building that activity, and feeding results back with receiveResult.
 */
package cn.com.torromex.sccaauthsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import com.juntu.facemanager.FaceScanActivity;
import com.sc.icbc.TestBackend;
import com.sensetime.liveness.silent.SilentLivenessActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import cn.com.torromex.sccaauthsdk.activity.TransferActivity;
import cn.com.torromex.sccaauthsdk.activity.UseragreementActivity;
import cn.com.torromex.sccaauthsdk.activity.ocr.SenseTimeLiveCheckBaseActivity;
import cn.com.torromex.sccaauthsdk.conf.RequestUrlConfig;
import cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig;
import cn.com.torromex.sccaauthsdk.listener.HttpCallBack;
import cn.com.torromex.sccaauthsdk.listener.SenseTimeCheckCallBackListener;
import cn.com.torromex.sccaauthsdk.utils.HttpUtils;
import cn.com.torromex.sccaauthsdk.utils.SccaAuthSdkUtils;

@RunWith(RobolectricTestRunner.class)
public class SignInSdkPartsTest {

    /**
     * Holds "fail:" or "ok:" strings, so one reference records whichever callback runs; null means
     * none has run yet.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();

    @Before
    public void setUp() {
        // Started before each test, ahead of any request the test makes.
        TestBackend.start();
        // Granted up front so the SDK screens find the camera, storage and phone state permissions
        // already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    private void awaitOutcome() throws InterruptedException {
        // At most 200 rounds of 25 ms, which is about five seconds. The loop ends as soon as a
        // callback has set outcome.
        for (int i = 0; i < 200 && outcome.get() == null; i++) {
            Thread.sleep(25);
            // Robolectric's main looper doesn't run posted tasks on its own, so callbacks
            // delivered on the main thread need this idle.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A 32 by 32 bitmap in the data extra, which is the form a camera thumbnail result takes.
     */
    private static Intent photo() {
        return new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
    }

    private void signIn(String password) throws InterruptedException {
        new HttpUtils();
        HttpUtils.doPost(SccaAuthSdkUtils.initMap("username", "zhangwei", "password", password), RequestUrlConfig.LOGIN,
                new HttpCallBack() {
                    @Override
                    public void fail(String message) {
                        outcome.set("fail:" + message);
                    }

                    @Override
                    public void success(JSONObject json) {
                        outcome.set("ok:" + json.optString("jwtToken"));
                    }
                }, RuntimeEnvironment.getApplication());
        awaitOutcome();
    }

    @Test
    public void h4HttpUtilsSignsInAtTheSignInServer() throws Exception {
        signIn("Demo@2024");
        // The message argument prints the actual outcome when the assertion fails.
        assertTrue(outcome.get(), outcome.get().startsWith("ok:jwt-"));
    }

    @Test
    public void wrongPasswordIsReportedWithTheServersMessage() throws Exception {
        signIn("wrong");
        // The server's own error text must reach fail unchanged.
        assertEquals("fail:用户名或密码错误", outcome.get());
    }

    @Test
    public void agreementPageWithOnlyUrlAndNoUrlLoadsTheDefault() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseragreementActivity.class).putExtra("onlyUrl", "1");
        UseragreementActivity page = Robolectric.buildActivity(UseragreementActivity.class, intent).setup().get();

        // With onlyUrl set and no URL extra, the page falls back to the agreement path under
        // BASE_URL.
        assertEquals(SccaAuthConfig.BASE_URL + "portal/agreement",
                shadowOf((WebView) page.findViewById(R.id.userAgreeWebView)).getLastLoadedUrl());
    }

    @Test
    public void transferScreenHandsTheFacePhotoBack() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback records the success flag, the message, and whether the photo's base64 was
        // non-empty.
        TransferActivity.start(caller, (ok, message, base64) -> outcome.set(ok + ":" + message + ":" + !base64.isEmpty()));
        // start only launches the transfer screen from caller, and building it from that intent
        // runs its onCreate.
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Tapping face authentication must open FaceScanActivity, which is checked next.
        transfer.findViewById(R.id.faceAuth).performClick();

        Intent faceScan = shadowOf(transfer).getNextStartedActivity();
        assertEquals(FaceScanActivity.class.getName(), faceScan.getComponent().getClassName());
        Activity scan = Robolectric.buildActivity(FaceScanActivity.class, faceScan).setup().get();
        // The face scan screen starts a capture of its own for a result, and the photo is returned
        // to it with RESULT_OK.
        ShadowActivity.IntentForResult capture = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(capture.intent, Activity.RESULT_OK, photo());

        assertEquals("true:获取成功:true", outcome.get());
        // The transfer screen closes itself after handing the photo back.
        assertTrue(transfer.isFinishing());
    }

    /**
     * Starts the check and answers the liveness screen's own capture with a photo. It then
     * forwards the liveness result code, with no data, to the first screen and waits for the
     * identity answer.
     */
    private void livenessFor(String name, String idNumber) throws InterruptedException {
        SenseTimeLiveCheckBaseActivity screen = Robolectric.buildActivity(SenseTimeLiveCheckBaseActivity.class).setup().get();
        screen.startSenseTimeLiveCheck(name, idNumber, "身份证", "中国", new SenseTimeCheckCallBackListener() {
            @Override
            public void fail(String message) {
                outcome.set("fail:" + message);
            }

            @Override
            public void success(String bestImage) {
                outcome.set("ok:" + !bestImage.isEmpty());
            }
        });
        ShadowActivity.IntentForResult check = shadowOf(screen).getNextStartedActivityForResult();
        SilentLivenessActivity liveness = Robolectric.buildActivity(SilentLivenessActivity.class, check.intent).setup().get();
        shadowOf(liveness).receiveResult(shadowOf(liveness).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo());
        // The liveness screen must close once it has the photo, or it has no result code to pass
        // on.
        assertTrue(liveness.isFinishing());
        // Only the result code is passed on; the data intent is null.
        shadowOf(screen).receiveResult(check.intent, shadowOf(liveness).getResultCode(), null);
        // The identity check completes asynchronously, so the test has to wait for it.
        awaitOutcome();
    }

    @Test
    public void livenessPictureIsCheckedAgainstTheIdentity() throws Exception {
        // A matching name and id number give success with a non-empty best image.
        livenessFor("张伟", "510104198805061239");
        assertEquals("ok:true", outcome.get());
    }

    @Test
    public void livenessOfAnotherIdentityFails() throws Exception {
        // The same name with a different id number makes the server's mismatch message come back
        // through fail.
        livenessFor("张伟", "510104198805069999");
        assertEquals("fail:姓名与证件号码不匹配", outcome.get());
        assertFalse(outcome.get().startsWith("ok"));
    }
}
