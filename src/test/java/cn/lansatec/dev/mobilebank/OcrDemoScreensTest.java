/*
 * Robolectric tests for three areas of the demo app: the hand-off from the ID card OCR screen, the
 * face screen's licence refusal, and saving and reloading on the settings screen. Each screen is
 * built with Robolectric.buildActivity and driven by clicks on its views. Results are checked
 * through the latest toast, dialog or started intent. The set and text helpers write and read the
 * settings screen's EditText fields.
 */
package cn.lansatec.dev.mobilebank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cn.lansatec.jni.IdCardInfo;
import cn.lansatec.libproject.Bulider;
import cn.lansatec.libproject.OcrCameraActivity;

@RunWith(RobolectricTestRunner.class)
public class OcrDemoScreensTest {

    @Test
    public void h5OcrScreenHandsTheScannedSideToTheCallback() throws Exception {
        AtomicReference<JSONObject> front = new AtomicReference<>();
        // This starts non-null, so the assertNull below proves the callback replaced it with null
        // for the back side that was never scanned.
        AtomicReference<JSONObject> back = new AtomicReference<>(new JSONObject());
        new Bulider().setIDCardFlag(true);
        // A static field through which the OCR screen reaches the test; only the front and back
        // JSON are kept.
        Bulider.mIdCardOcrResultCallback = (f, b, fb, bb, activity) -> {
            front.set(f);
            back.set(b);
        };
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OcrActivity screen = Robolectric.buildActivity(OcrActivity.class).setup().get();

        screen.findViewById(R.id.iv_idfront).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(OcrCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Clicking the front image asks the camera for side 1.
        assertEquals(1, camera.intent.getIntExtra("ocr_flag", -1));
        // The camera refuses without a licence: the screen gets the result a licensed scan gives.
        IdCardInfo info = new IdCardInfo();
        info.setName("张伟");
        info.setId("510107199001011234");
        // The file path points nowhere, so the hand-off must work without the image file existing.
        Intent result = new Intent().putExtra("idCardInfo", info).putExtra(OcrCameraActivity.FILEPATH_KEY, "/nonexistent.jpg");
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, result);
        // Confirming sends the scanned side to the callback.
        screen.findViewById(R.id.bt_ocr).performClick();

        // The name and id from IdCardInfo arrive under the keys name and cardno.
        assertEquals("张伟", front.get().getString("name"));
        assertEquals("510107199001011234", front.get().getString("cardno"));
        assertNull(back.get());
    }

    @Test
    public void confirmingWithNoSideAsksForThePhotos() {
        OcrActivity screen = Robolectric.buildActivity(OcrActivity.class).setup().get();
        screen.findViewById(R.id.bt_ocr).performClick();
        // With no side scanned, confirming only shows a toast asking for the ID photos.
        assertEquals("请上传身份证照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faceScreenShowsTheEngineLicenceRefusal() {
        PointActivity screen = Robolectric.buildActivity(PointActivity.class).setup().get();
        // The face screen opens its refusal dialog while it is being set up, so that dialog is
        // already the latest alert.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals(screen.getString(R.string.facedectfail_appid), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the click posted, before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsAreSavedAndReloaded() {
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The version field is expected to show failure text rather than a version number.
        assertEquals("句柄初始化失败,请检查授权", text(screen, R.id.et_version));
        set(screen, R.id.et_livecount, "3");
        set(screen, R.id.et_yuz, "0.8");
        set(screen, R.id.et_faceserver, "http://127.0.0.1:18080/face");
        set(screen, R.id.et_licence, "LIC-1");
        // Saving should end with the confirmation toast checked next.
        screen.findViewById(R.id.bt_save).performClick();
        assertEquals("设置保存成功!", ShadowToast.getTextOfLatestToast());

        // A fresh screen proves the values were stored, not just left in the old views; the server
        // field isn't checked again.
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("3", text(again, R.id.et_livecount));
        assertEquals("0.8", text(again, R.id.et_yuz));
        assertEquals("LIC-1", text(again, R.id.et_licence));
    }

    @Test
    public void outOfRangeLivenessCountIsNotSaved() {
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        set(screen, R.id.et_livecount, "5");
        set(screen, R.id.et_faceserver, "x");
        set(screen, R.id.et_licence, "y");
        screen.findViewById(R.id.bt_save).performClick();

        // 5 is outside the allowed range of 0 to 4, so saving shows the range message.
        assertEquals("活体个数范围为0 - 4", ShadowToast.getTextOfLatestToast());
        // A fresh screen shows MainActivity.liveCount, which shows the 5 was not stored.
        assertEquals(String.valueOf(MainActivity.liveCount),
                text(Robolectric.buildActivity(SetActivity.class).setup().get(), R.id.et_livecount));
    }

    private static void set(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }
}
