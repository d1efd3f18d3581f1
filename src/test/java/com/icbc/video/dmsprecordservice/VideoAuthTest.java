/*
 * Runs the video-authentication flow under Robolectric against the backend replacement. A
 * preparation screen starts the recorder, which is driven through permissions, recording and a
 * hand-run countdown. A file is then written where the recorder would leave it, and after the
 * upload the result screen is polled until it holds a JSON answer. setUp registers one front
 * camera with a 1280x720 output size so the recorder has a camera to open. One test reaches the
 * flow from a booked order on the orders screen; the other starts it through
 * DmspActivityController with an empty recording.
 */
package com.icbc.video.dmsprecordservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.icbc.video.dmsprecordservice.controller.DmspActivityController;
import com.sc.icbc.OutletsSupport;
import com.sc.icbc.TestBackend;
import com.sc.icbc.data.bean.SubmitApplyBean;
import com.sc.icbc.data.param.SubmitApplyParam;
import com.sc.icbc.ui.activity.OrderAccountActivity;
import com.sc.icbc.constant.ConfigConstant;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiCallback;
import unnamed.ApiRepository;

@RunWith(RobolectricTestRunner.class)
public class VideoAuthTest {

    /**
     * Receives whatever DmspActivityController passes to its callback; it stays null when nothing
     * is reported.
     */
    private final AtomicReference<String> reported = new AtomicReference<>();

    @Before
    public void frontCamera() {
        // TestBackend.start does nothing after its first call, so every test shares one server and
        // port.
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* HAL_PIXEL_FORMAT_BLOB, what JPEG sizes are listed under */, new Size(1280, 720)).build());
        // The camera is added under id "1", with the characteristics built above.
        shadowOf((CameraManager) app.getSystemService(CameraManager.class)).addCamera("1", characteristics);
    }

    /** Runs the flow as the app starts it, up to the upload of what the recorder left behind. */
    private VideoAuthenResultActivity recordAndUpload(Intent preparation, byte[] recording) throws Exception {
        RecordPreparationActivity prepare = Robolectric.buildActivity(RecordPreparationActivity.class, preparation).setup().get();
        prepare.findViewById(R.id.start_button).performClick();
        Intent recordIntent = shadowOf(prepare).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), recordIntent.getComponent().getClassName());

        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class, recordIntent).setup().get();
        // Gives the recorder's TextureView a surface texture before the camera is opened.
        record.textureView.setSurfaceTexture(new SurfaceTexture(0));
        // Permissions are granted in the shadow first. The activity's result callback then gets
        // request code 101 and its own permission array, with one grant per requested permission,
        // as if the system dialog had answered.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        record.onRequestPermissionsResult(101, VideoRecordActivity.permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Work posted on backgroundHandler runs only when its looper is idled. It is idled twice
        // before recording starts.
        shadowOf(record.backgroundHandler.getLooper()).idle();
        shadowOf(record.backgroundHandler.getLooper()).idle();

        record.recordButton.performClick();
        // The real countdown is stopped, so time advances only through the CountdownTask runs
        // below.
        record.countdownTimer.cancel();
        shadowOf(record.backgroundHandler.getLooper()).idle();
        // Each pass runs one tick by hand, then the main looper. The loop stops once the upload
        // button shows, or after 24 ticks.
        for (int tick = 0; tick < 24 && record.uploadButton.getVisibility() != android.view.View.VISIBLE; tick++) {
            record.new CountdownTask().run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The device's recorder writes the file; here the run puts it in place.
        try (OutputStream out = new FileOutputStream(record.videoFile)) {
            out.write(recording);
        }
        record.uploadButton.performClick();
        Intent resultIntent = shadowOf(record).getNextStartedActivity();
        VideoAuthenResultActivity result = Robolectric.buildActivity(VideoAuthenResultActivity.class, resultIntent).setup().get();
        // Polls up to 100 times at 50 ms, about 5 s. The screen is returned even if resultJson is
        // still null.
        for (int i = 0; i < 100 && result.resultJson == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    /** C10 and H1: an order in its video period is recorded, uploaded and authenticated from the orders screen. */
    @Test
    public void h1RecordingStartedFromTheOrdersIsUploadedAndAuthenticated() throws Exception {
        // Stores a signed-in person user of the backend's seed data, as the login leaves it.
        OutletsSupport.login("U1002", "person", "李娜", "510703198011023456");
        SubmitApplyParam param = new SubmitApplyParam();
        param.setAccname("成都市锦江区小食堂餐饮店");
        param.setAccatrbt("1");
        param.setBrno("4402004");
        param.setPreApplTel("13800000002");
        final boolean[] booked = new boolean[1];
        // Books an order through the API. The callback's onSuccess sets the flag that waitFor
        // polls on the main looper.
        ApiRepository.Companion.getInstance(RuntimeEnvironment.getApplication()).submitApply(param,
                new ApiCallback<SubmitApplyBean>(null) {
                    @Override
                    public void onSuccess(SubmitApplyBean result) {
                        booked[0] = true;
                    }
                });
        OutletsSupport.waitFor(() -> booked[0]);
        OrderAccountActivity orders = Robolectric.buildActivity(OrderAccountActivity.class).setup().get();
        RecyclerView list = orders.findViewById(com.sc.icbc.R.id.rvOrders);
        OutletsSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list must be laid out before its rows exist; otherwise clickRow finds no children.
        OutletsSupport.layout(list);
        // Picks the order whose status says the video is not uploaded yet.
        OutletsSupport.clickRow(list, "视频未上传或视频上传失败");
        OutletsSupport.waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);

        VideoAuthenResultActivity result = recordAndUpload(shadowOf(orders).getNextStartedActivity(),
                new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        assertTrue(result.isFinishing());
        // The list is laid out again on every poll, so the updated status is rebound into a row
        // before its texts are read.
        OutletsSupport.waitFor(() -> { OutletsSupport.layout(list); return OutletsSupport.texts(list).contains("视频上传成功已受理"); });
        // Sends a second upload straight to the server with the service id left in
        // DmspActivityController after the flow.
        assertEquals("7", uploadAgain(DmspActivityController.getServiceId()));
    }

    @Test
    public void emptyRecordingShowsTheFailureAndReportsNothing() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new DmspActivityController(caller, "gbcp_android_empty", ConfigConstant.INSTANCE.getVIDEO_RECORD_URL(), "00230",
                reported::set, 400000).startIntent();
        VideoAuthenResultActivity result = recordAndUpload(shadowOf(caller).getNextStartedActivity(), new byte[0]);

        // The failure text comes from resources and stays in the progress label; the screen does
        // not finish.
        assertEquals(result.getString(R.string.upload_fail), ((TextView) result.findViewById(R.id.uploadProgressTv)).getText().toString());
        assertNull(reported.get());
        assertTrue(!result.isFinishing());
    }

    private static String uploadAgain(String serviceId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ConfigConstant.INSTANCE.getVIDEO_RECORD_URL()
                + "upload?serviceId=" + serviceId).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Writes a one-byte body; setDoOutput(true) must come before getOutputStream.
        connection.getOutputStream().write(1);
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The delimiter \A matches only the start of input, so next() returns the whole body.
            // getInputStream throws on an HTTP error status.
            return new JSONObject(in.useDelimiter("\\A").next()).getString("code");
        }
    }
}
