/*
 * Tests the custom camera screen's capture, crop and return flow. @Config registers a shadow of
 * android.hardware.Camera whose takePicture hands a JPEG straight to the jpeg callback. The test
 * lays out the preview surface and the crop frame by hand, presses the shutter, waits for the
 * result panel and confirms. It then decodes the file named in the result intent and checks its
 * size and centre pixel. Native graphics mode provides real JPEG encoding and decoding.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.OutletsSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CustomerCameraActivityTest.PhotoCamera.class)
public class CustomerCameraActivityTest {

    /** A camera whose shutter gives a 400x300 JPEG: white, with a black block in its middle, or the picture set. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Static, so one value serves every test; while it is null the default picture is drawn on
         * each shot.
         */
        static Bitmap picture;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap photo = picture;
            if (photo == null) {
                photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
                photo.eraseColor(Color.WHITE);
                // The black block covers x 150 to 249 and y 100 to 199: a 100×100 square centred
                // in the 400×300 picture.
                for (int x = 150; x < 250; x++) for (int y = 100; y < 200; y++) photo.setPixel(x, y, Color.BLACK);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 95 is lossy, so pixels come back only near their colours, which is
            // why the test checks red below 60 rather than exact black.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Before
    public void setUp() {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void c14_thePhotoIsCroppedToTheFrameAndHandedBack() throws Exception {
        CustomerCameraActivity camera = Robolectric.buildActivity(CustomerCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerCameraActivity.class)).setup().visible().get();
        View surface = camera.findViewById(R.id.surface_camera);
        View frame = camera.findViewById(R.id.iv_camera_crop);
        // The surface is 300 wide and 400 tall, and the frame spans x 75 to 225 and y 100 to 300.
        // That is 150 of 300 and 200 of 400, the middle half each way.
        surface.layout(0, 0, 300, 400);
        frame.layout(75, 100, 225, 300);
        camera.findViewById(R.id.iv_camera_take).performClick();
        // The shot is processed before the result panel shows, so the test waits for it to become
        // visible.
        waitFor(() -> camera.findViewById(R.id.ll_camera_result).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.iv_camera_result_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The "result" extra holds the path of the saved crop.
        File photo = new File(shadowOf(camera).getResultIntent().getStringExtra("result"));
        assertTrue(photo.isFile());
        byte[] jpeg = java.nio.file.Files.readAllBytes(photo.toPath());
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // the 300x400 upright photo cut to the middle half in width and height
        assertEquals(150, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        // (75, 100) is the centre of the 150×200 crop. The 100×100 block was centred in the photo,
        // so after the upright turn and the centred cut it still covers that point.
        int middle = cropped.getPixel(75, 100);
        assertTrue("the black block sits in the middle of the frame", Color.red(middle) < 60);
    }
}
