/*
 * Runs face analysis on the live camera preview. onCreate makes this activity both the SDK's face
 * callback and the preview's frame callback, then initialises the SDK with the licence. Every
 * preview frame is pushed into the SDK, and each result is stored in faceInfos and faceNum and
 * drawn by FaceView through the handler. The camera starts in onResume and stops in onStop. A
 * failed initialisation is shown in a dialog that closes the activity.
 */
package cn.lansatec.dev.mobilebank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lansatec.LansatecSDK;
import cn.lansatec.callback.FaceInfoCallback;
import cn.lansatec.dev.mobilebank.view.FaceView;
import cn.lansatec.jni.FaceInfo;
import cn.lansatec.libproject.Bulider;
import cn.lansatec.libproject.TemplatedActivity;
import cn.lansatec.libproject.camera.CameraPreview;
import cn.lansatec.libproject.util.CameraUtil;
import cn.lansatec.libproject.util.Util;

/**
 * Live face analysis: camera frames are pushed into LansatecSDK, and the faces it reports are
 * drawn over the preview by FaceView.
 */
public class PointActivity extends TemplatedActivity implements FaceInfoCallback, CameraPreview.CWPreviewCallback {

    public CameraPreview mPreview;
    public FaceView mFaceView;
    public TextView mTvToast;
    public int orientation;

    public LansatecSDK lansatecSDK;

    /**
     * Latest detection result, written in detectFaceInfo and read by the handler. When no face is
     * found, faceInfos is null and faceNum is 0.
     */
    public FaceInfo[] faceInfos;
    public int faceNum;
    /**
     * Return code of cwInit; onResume treats any value other than 0 as failure.
     */
    public int initRet;
    public int caremaId;

    /**
     * Sizes the preview and the overlay to the same 4:3 box, based on a 640x480 camera frame. In
     * portrait the width fills the screen: a 1080 px width gives 1080*640/480 = 1440 px of height.
     * In landscape the height is the screen minus the status bar: 1080-60 = 1020 gives a width of
     * 1360. In that case the camera dimensions are also swapped.
     */
    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        mPreview = (CameraPreview) this.findViewById(R.id.preview);
        mFaceView = (FaceView) findViewById(R.id.faceview);
        mTvToast = (TextView) findViewById(R.id.tv_zhenlv);
        mPreview.setScreenOrientation(orientation);
        // Prefers the front camera and falls back to the back one.
        if (CameraUtil.isHasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            caremaId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            mPreview.setCaremaId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            caremaId = Camera.CameraInfo.CAMERA_FACING_BACK;
            mPreview.setCaremaId(Camera.CameraInfo.CAMERA_FACING_BACK);
        }

        int cameraWidth = 640;
        int cameraHeight = 480;
        int widthPixels = screenWidth;
        int heightPixels = widthPixels * cameraWidth / cameraHeight;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            heightPixels = screenHeight - Util.getStatusBarHeight(this);
            widthPixels = heightPixels * cameraWidth / cameraHeight;
            int temp = cameraWidth;
            cameraWidth = cameraHeight;
            cameraHeight = temp;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPixels, heightPixels);
        mPreview.setLayoutParams(params);
        mFaceView.setLayoutParams(params);
        // FaceView receives the view size plus the frame size, which is (480, 640) in portrait and
        // (640, 480) in landscape after the swap above.
        mFaceView.setSurfaceWH(widthPixels, heightPixels, cameraHeight, cameraWidth);
    }

    @Override
    public boolean hasActionBar() {
        // Orientation is captured here as a side effect. initView passes this stored value to the
        // preview and uses it to choose the layout.
        orientation = getResources().getConfiguration().orientation;
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        setRightBtnIcon(R.drawable.btn_switch);
        initView();
        setTitle("实时分析");
        lansatecSDK = new LansatecSDK();
        // This activity receives face results from the SDK and raw frames from the preview,
        // linking the two.
        lansatecSDK.cwFaceInfoCallback(this);
        mPreview.setCWPreviewCallback(this);
        lansatecSDK.setOperator(4086);
        lansatecSDK.setWorkType(LansatecSDK.DetectType.REATIME_ANALYZE);
        initRet = lansatecSDK.cwInit(this, Bulider.licence);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera starts even when initialisation failed. The dialog then closes the activity
        // once it is confirmed.
        mPreview.cwStartCamera();
        if (initRet != 0) {
            new AlertDialog.Builder(this).setMessage(R.string.facedectfail_appid).setNegativeButton(
                    "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void onStop() {
        mPreview.cwStopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lansatecSDK.cwDestory();
        mPreview.setCWPreviewCallback(null);
        super.onDestroy();
    }

    @Override
    public void detectFaceInfo(FaceInfo[] faceInfos, int retCode) {
        // A positive retCode is the number of faces found. Zero or a negative value clears the
        // stored result.
        if (retCode > 0) {
            this.faceInfos = faceInfos;
            this.faceNum = retCode;
        } else {
            this.faceInfos = null;
            this.faceNum = 0;
        }
        // Drawing is posted to the handler, which runs on the thread that created the activity
        // rather than on the callback's thread.
        handler.sendEmptyMessage(0x1);
    }

    @Override
    public void onRightClick(View view) {
        mPreview.switchCarema();
        super.onRightClick(view);
    }

    @Override
    public void onCWPreviewFrame(byte[] data, int imgWidth, int imgHeight, int orientation, int caremaId, int format) {
        // Every frame goes to the SDK with the orientation and camera id supplied by the preview,
        // not with this activity's fields.
        lansatecSDK.cwPushFrame(data, imgWidth, imgHeight, orientation, caremaId, format);
    }

    /**
     * Message 0x1 redraws FaceView with the latest stored faces; other message codes are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x1:
                    mFaceView.setFaces(faceInfos, faceNum);
                    break;
            }
        }
    };
}
