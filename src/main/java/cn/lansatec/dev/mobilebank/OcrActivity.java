/*
 * Lets the user capture both sides of an identity card and hand the recognised fields on. Tapping
 * a card image checks camera and storage permissions, then starts OcrCameraActivity with a request
 * code equal to the side (0 back, 1 front). onActivityResult turns the returned IdCardInfo into
 * frontJb or backJb and decodes the card picture on a worker thread before showing it. The
 * recognise button passes both JSON objects and both bitmaps to the callback held in Bulider.
 * FLAG_CLICK blocks a second camera launch until a result arrives or the activity pauses.
 */
package cn.lansatec.dev.mobilebank;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.lansatec.LogUtils;
import cn.lansatec.jni.IdCardInfo;
import cn.lansatec.libproject.Bulider;
import cn.lansatec.libproject.OcrCameraActivity;
import cn.lansatec.libproject.OcrResultActivity;
import cn.lansatec.libproject.TemplatedActivity;
import cn.lansatec.libproject.util.ImgUtil;
import cn.lansatec.libproject.util.ToasterUtil;

import org.json.JSONObject;

import unnamed.Notifier;

public class OcrActivity extends TemplatedActivity implements View.OnClickListener {


    public Button mBt_ocr;
    public ImageView mIv_idback;
    public ImageView mIv_idfront;

    /**
     * Request codes double as side numbers: 0 is the back of the card and 1 the front.
     * GoToActivity, onRequestPermissionsResult and onActivityResult all rely on this mapping.
     */
    private static final int REQ_CAMERA2 = 0;
    private static final int REQ_CAMERA1 = 1;
    //读取身份证json
    public JSONObject frontJb;
    //背面
    public JSONObject backJb;

    private boolean canGoto;
    public String facePath;

    private void initView() {
        mBt_ocr = findViewById(R.id.bt_ocr);
        mBt_ocr.setOnClickListener(this);
        mIv_idback = (ImageView) findViewById(R.id.iv_idback);
        mIv_idback.setOnClickListener(this);
        mIv_idfront = (ImageView) findViewById(R.id.iv_idfront);
        mIv_idfront.setOnClickListener(this);
        mBt_ocr = findViewById(R.id.bt_ocr);
        mBt_ocr.setOnClickListener(this);
    }


    /**
     * Set on the first tap of a card image so a second tap cannot start another camera screen; it
     * is cleared in onActivityResult and onPause.
     */
    private boolean FLAG_CLICK;
    /**
     * Hold the decoded card pictures. They are written from worker threads in setImage, handed to
     * the result callback, and recycled in onDestroy.
     */
    public Bitmap frontBitmap;
    public Bitmap backBitmap;

    /**
     * Opens the camera at once only when camera and write-storage are both already granted.
     * Otherwise it asks for the permissions with the side as the request code, and
     * onRequestPermissionsResult carries on from there.
     */
    public void requestPermission(int side) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            GoToActivity(side);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, side);
        }

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allPermissionsGranted = true;
        // Each denied permission gets its own toast, followed by the summary toast below; a single
        // denial stops the launch.
        for (int i = 0; i < permissions.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                Toast.makeText(this, "权限" + permissions[i] + "申请失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (allPermissionsGranted) {
            // The request code is the side passed to requestPermission, so it maps straight back
            // to GoToActivity.
            switch (requestCode) {
                case REQ_CAMERA2:
                    GoToActivity(0);
                    break;
                case REQ_CAMERA1:
                    GoToActivity(1);
                    break;
            }
        } else {
            //未全部授权
            Toast.makeText(this, "请打开权限后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the saved card photo from a file path on a new thread and shows it on the UI thread.
     * Side 0 fills the back image and 1 the front; any other value does nothing.
     */
    private void setImage(int side, String photoImgFilePath) {

        switch (side) {
            case 0:
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The field is assigned before the null check, so a failed load leaves
                            // backBitmap null while the view keeps whatever it showed before.
                            backBitmap = ImgUtil.getBitmapByPath(photoImgFilePath);
                            if (backBitmap==null)return;
                            OcrActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIv_idback.setImageBitmap(backBitmap);
                                }
                            });
                        }
                    }).start();
                } catch (OutOfMemoryError e) {
                }
                break;

            case 1:
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            frontBitmap = ImgUtil.getBitmapByPath(photoImgFilePath);
                            if (frontBitmap == null) return;
                            OcrActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIv_idfront.setImageBitmap(frontBitmap);
                                }
                            });


                        }
                    }).start();
                } catch (OutOfMemoryError e) {

                }
                break;
        }

    }

    /**
     * Works like the path variant, but decodes JPEG bytes carried inside the IdCardInfo result
     * instead of reading a file.
     */
    private void setImage(int side, final byte[] jpgData) {
        switch (side) {
            case 0:
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            backBitmap = BitmapFactory.decodeByteArray(jpgData,0,jpgData.length);
                            if (backBitmap==null)return;
                            OcrActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIv_idback.setImageBitmap(backBitmap);
                                }
                            });
                        }
                    }).start();
                } catch (OutOfMemoryError e) {
                }
                break;

            case 1:
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            frontBitmap = BitmapFactory.decodeByteArray(jpgData,0,jpgData.length);
                            if (frontBitmap==null)return;
                            OcrActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIv_idfront.setImageBitmap(frontBitmap);
                                }
                            });
                        }
                    }).start();
                } catch (OutOfMemoryError e) {

                }
                break;
        }

    }

    /**
     * Passes the licence and the side as ocr_flag (0 for side 0, 1 for any other value). The side
     * is also the request code, which onActivityResult reads to know which side came back.
     */
    public void GoToActivity(int side) {
        Intent intent = new Intent(this, OcrCameraActivity.class);
        intent.putExtra("LICENCE", Bulider.licence);
        if (side == 0) {
            intent.putExtra("ocr_flag", 0);
        } else {
            intent.putExtra("ocr_flag", 1);
        }

        startActivityForResult(intent, side);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGI("resulthere", "here");
        // Cleared before any check, so even a cancelled capture lets the card images be tapped
        // again.
        FLAG_CLICK = false;
        // Only successful results for the two side codes are handled. A cancel or an empty intent
        // still reaches super below.
        if (resultCode == RESULT_OK && data != null && (requestCode == 1 || requestCode == 0)) {
            try {
                IdCardInfo idCardInfo = data.getParcelableExtra("idCardInfo");
                if (requestCode == 1) {
                    // Each value is concatenated with an empty string, so a null field is stored
                    // as the text "null" rather than left out.
                    frontJb = new JSONObject();
                    frontJb.put("name", idCardInfo.getName() + "");
                    frontJb.put("sex", idCardInfo.getGender() + "");
                    frontJb.put("folk", idCardInfo.getRace() + "");
                    frontJb.put("cardno", idCardInfo.getId() + "");
                    frontJb.put("birthday", idCardInfo.getBirth() + "");
                    frontJb.put("address", idCardInfo.getAddress() + "");
                }
                // The back side carries only the issuing authority and the two validity dates.
                if (requestCode == 0) {
                    backJb = new JSONObject();
                    backJb.put("authority", idCardInfo.getAuthority() + "");
                    backJb.put("validdate1", idCardInfo.getValiddate1() + "");
                    backJb.put("validdate2", idCardInfo.getValiddate2() + "");
                }
                // Bulider.IDCardFlag picks where the picture comes from: a file saved by the
                // camera screen, or JPEG bytes inside the IdCardInfo.
                if (Bulider.IDCardFlag) {
                    String path = data.getStringExtra(OcrCameraActivity.FILEPATH_KEY);
                    LogUtils.LOGI("path", path);
                    setImage(requestCode, path);
                } else {
                    setImage(requestCode, idCardInfo.getJpgdata());
                }
            } catch (Exception d) {
                // Any failure here, such as a missing idCardInfo extra or a JSON error, is logged
                // and shown as a retry toast. By then the JSON for that side may already have been
                // replaced by a partly filled object.
                LogUtils.LOGI("ocrresult", String.valueOf(d));
                Toast.makeText(this, "识别失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets the front side by dropping its bitmap, clearing the view and discarding its JSON.
     */
    private void setFrontImg(Bitmap Bitmap, JSONObject jb) {
        frontBitmap = null;
        mIv_idfront.setImageBitmap(null);
        frontJb = null;
    }

    /**
     * Resets the back side in the same way: bitmap, view and JSON.
     */
    private void setBackImg(Bitmap Bitmap, JSONObject jb) {
        backBitmap = null;
        mIv_idback.setImageBitmap(null);
        backJb = null;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ocr:
                // At least one side must have been recognised. The other side may still be null
                // and is passed on as null.
                if ((frontJb == null && backJb == null)) {
                    ToasterUtil.showToast(this, null, "请上传身份证照");
                } else {
                    // The JSON is published through static fields of OcrResultActivity as well as
                    // through the callback. The bitmaps passed on are the same objects that
                    // onDestroy later recycles.
                    OcrResultActivity.frontJb = frontJb;
                    OcrResultActivity.backJb = backJb;
                    Bulider.mIdCardOcrResultCallback.onIDCardOcrDetFinished(frontJb,
                            backJb, frontBitmap, backBitmap, this);
                }
                break;
            case R.id.iv_idfront:
                if (!FLAG_CLICK) {
                    FLAG_CLICK = true;
                    // REQ_CAMERA1 (1) selects the front side, and REQ_CAMERA2 (0) below selects
                    // the back.
                    requestPermission(REQ_CAMERA1);
                }
                break;
            case R.id.iv_idback:
                if (!FLAG_CLICK) {
                    FLAG_CLICK = true;
                    requestPermission(REQ_CAMERA2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the cancellation through Notifier before closing. The title-bar back button
        // reaches here too, through onLeftClick.
        Notifier.getInstance().send("cancel", "onCancel");
        finish();

    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);
        setTitle("身份证检测");
        initView();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Reset so a card image can be tapped again once the activity is back in the foreground.
        FLAG_CLICK = false;
    }

    @Override
    public void onDestroy() {

        // recycle frees the pixel memory. The isRecycled check avoids recycling a bitmap twice.
        if (frontBitmap != null && !frontBitmap.isRecycled()) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if (backBitmap != null && !backBitmap.isRecycled()) {
            backBitmap.recycle();
            backBitmap = null;
        }
        super.onDestroy();
    }
}
