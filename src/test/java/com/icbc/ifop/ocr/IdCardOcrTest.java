/*
 * Tests the ID-card OCR screens under Robolectric. A judge screen opens a camera screen for each
 * card side, and a recognition engine reads a picture. The test then checks the text the result
 * screen shows. setUp binds the engine before any screen is built, so the screens' own service
 * binding and the direct ImportRecog calls reach one binder. Results travel back by hand: openSide
 * takes the judge's started-for-result intent, importPicture feeds the camera's result back into
 * the judge, and shown reads the result screen. Test pictures are PNG files made with ZXing and
 * ImageIO.
 */
package com.icbc.ifop.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.icbc.ifop.ocr.customActivity.NewCusomResultActivity;
import com.icbc.ifop.ocr.customActivity.NewCustomCameraActivity;
import com.icbc.ifop.ocr.customActivity.NewCustomJudgeActivity;
import com.icbc.ifop.ocr.utils.ImportRecog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import kernal.idcard.android.RecogService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCardOcrTest {

    /**
     * Binder returned by RecogService.onBind. The activities' bindService and ImportRecog both
     * receive this same binder.
     */
    private RecogService.recogBinder engine;
    private NewCustomJudgeActivity judge;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The cast holds only if onBind returns the service's recogBinder.
        engine = (RecogService.recogBinder) Robolectric.setupService(RecogService.class).onBind(new Intent());
        // After this, bindService for this component delivers the binder above instead of starting
        // a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecogService.class), engine);
        judge = Robolectric.buildActivity(NewCustomJudgeActivity.class).setup().get();
    }

    /**
     * getNextStartedActivityForResult consumes the intent. The camera screen is built from it, so
     * it sees the extras the judge put in.
     */
    private NewCustomCameraActivity openSide(int slot) {
        judge.findViewById(slot).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(judge).getNextStartedActivityForResult();
        return Robolectric.buildActivity(NewCustomCameraActivity.class, scan.intent).setup().get();
    }

    /** The album import as NewCustomCameraActivity runs it, from the step after the licence check. */
    private void importPicture(int slot, File picture) {
        NewCustomCameraActivity camera = openSide(slot);
        new ImportRecog(camera, camera).recognize(engine, picture.getAbsolutePath());
        // Running the main looper lets the work posted by recognition set the camera's result and
        // call finish before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
        // receiveResult finds the request code by matching this intent against the one the judge
        // started. It then hands the camera's result to the judge as RESULT_OK.
        shadowOf(judge).receiveResult(new Intent(judge, NewCustomCameraActivity.class), Activity.RESULT_OK,
                shadowOf(camera).getResultIntent());
    }

    private static String shown(Intent intent) {
        NewCusomResultActivity result = Robolectric.buildActivity(NewCusomResultActivity.class, intent).setup().get();
        return ((EditText) result.findViewById(R.id.show_custom_result)).getText().toString();
    }

    @Test
    public void h2ScannerShowsTheEngineLicenceRefusal() {
        NewCustomCameraActivity camera = openSide(R.id.take_idcard_front);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(camera.isFinishing());
        // With no import, the camera screen's own start-up runs. It finishes and opens the result
        // screen with the licence-refusal text.
        assertEquals("授权失败-10601", shown(shadowOf(camera).getNextStartedActivity()));
    }

    @Test
    public void importedCardSidesGiveTheFieldsTheResultShows() throws Exception {
        // Each side's fields go in as newline-separated lines of a QR code. The assertions then
        // look for them, labelled, in the final text.
        importPicture(R.id.take_idcard_front, qrPicture("居民身份证\n张伟\n男\n汉\n1990年1月1日\n四川省成都市武侯区人民南路四段1号\n510107199001011234"));
        importPicture(R.id.take_idcard_back, qrPicture("居民身份证\n成都市公安局武侯分局\n2015.01.01-2035.01.01\n2015.01.01\n2035.01.01"));
        judge.findViewById(R.id.next_step).performClick();

        String text = shown(shadowOf(judge).getNextStartedActivity());
        // The shown text is the assertion message, so a failure prints all of it.
        assertTrue(text, text.contains("姓名:张伟\n性别:男"));
        assertTrue(text, text.contains("公民身份号码:510107199001011234"));
        assertTrue(text, text.contains("签发机关:成都市公安局武侯分局"));
    }

    @Test
    public void pictureWithoutCardGivesTheErrorText() throws Exception {
        importPicture(R.id.take_idcard_front, blankPicture());

        assertEquals("人像面识别出错：\n\n没有识别到证件,请重试\n", shown(shadowOf(judge).getNextStartedActivity()));
    }

    @Test
    public void aPictureThatCannotBeReadEndsTheLoading() throws Exception {
        NewCustomCameraActivity camera = openSide(R.id.take_idcard_front);
        // The Uri points to a cache file that is never created.
        camera.importPicToRecog(Uri.fromFile(new File(camera.getCacheDir(), "missing.png")));
        // Each round sleeps 10 ms and runs the main looper. After 300 rounds, about 3 s, the
        // assertion decides.
        for (int i = 0; i < 300 && camera.loadingDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(camera.loadingDialog.isShowing());
    }

    private static File qrPicture(String text) throws Exception {
        // The UTF-8 hint lets the Chinese text be encoded. QRCodeWriter scales the code to the
        // full 400x400 matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                // Set modules become black pixels and unset ones white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return write(image);
    }

    private static File blankPicture() throws Exception {
        BufferedImage image = new BufferedImage(400, 250, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 250; y++) {
            for (int x = 0; x < 400; x++) {
                // One flat light grey over the whole 400x250 image, with no code or edges in it.
                image.setRGB(x, y, 0xE0E0E0);
            }
        }
        return write(image);
    }

    private static File write(BufferedImage image) throws Exception {
        // createTempFile picks a new name on each call, so the front and back pictures never
        // overwrite each other.
        File file = File.createTempFile("card", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
