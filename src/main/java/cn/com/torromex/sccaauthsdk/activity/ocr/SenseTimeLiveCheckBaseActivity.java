/*
 * Runs a silent liveness capture and then a server face authentication for the identity data
 * handed in, reporting the outcome to a SenseTimeCheckCallBackListener. startSenseTimeLiveCheck
 * stores the identity fields and listener, then either launches SilentLivenessActivity with
 * request code 118 or asks for storage, camera and phone-state permissions with request code 1. A
 * granted permission result for code 1 launches the capture; the capture result triggers
 * SccaAuthApi.nationalFaceAuth with the fetched image. The fields are shared state, so
 * startSenseTimeLiveCheck must run before either result callback.
 */
package cn.com.torromex.sccaauthsdk.activity.ocr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.com.torromex.sccaauthsdk.listener.HttpCallBack;
import cn.com.torromex.sccaauthsdk.listener.SenseTimeCheckCallBackListener;
import cn.com.torromex.sccaauthsdk.utils.LogUtils;
import cn.com.torromex.sccaauthsdk.utils.SccaAuthApi;
import cn.com.torromex.sccaauthsdk.utils.SccaAuthSdkUtils;

import com.sensetime.liveness.silent.SilentLivenessActivity;

import org.json.JSONObject;

/**
 * 实现商汤设备的检测能力基础类
 */
public class SenseTimeLiveCheckBaseActivity extends Activity {
    /**
     * Set only by startSenseTimeLiveCheck and read later when the capture result arrives; a newer
     * call overwrites them.
     */
    private String realName;
    private String idCardNumber;
    private String idCardType;
    private String nation;
    private SenseTimeCheckCallBackListener senseTimeCheckCallBackListener;

    private void _startSenseTimeLiveCheck() {
        Intent intent = new Intent(SenseTimeLiveCheckBaseActivity.this, SilentLivenessActivity.class);
        startActivityForResult(intent, 118);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 118) {
            LogUtils.debug("当前为出入境认证返回数据，进行处理");
            // The image is not taken from the result Intent but fetched via SccaAuthSdkUtils, and
            // resultCode is not checked, so a cancelled capture reaches here and is decided by
            // whether an image is found.
            final String bestImg = SccaAuthSdkUtils.fetchNationImg();
            // Authentication is sent only with a non-empty image. Otherwise the listener's fail
            // method is called.
            if (!TextUtils.isEmpty(bestImg)) {
                SccaAuthApi.nationalFaceAuth(SenseTimeLiveCheckBaseActivity.this, realName, bestImg, nation, idCardNumber, idCardType, new HttpCallBack() {
                    @Override
                    public void fail(String message) {
                        senseTimeCheckCallBackListener.fail(message);
                    }

                    @Override
                    public void success(JSONObject responseJSONObject) {
                        // On success the listener gets the captured image, not the server
                        // response.
                        senseTimeCheckCallBackListener.success(bestImg);
                    }
                });
            } else if (senseTimeCheckCallBackListener != null) {
                senseTimeCheckCallBackListener.fail("活体检测未获取到图像");
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.debug("授权返回");
        // Starts true and turns false on any denied entry; each denied permission gets its own
        // toast.
        boolean permissionGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            LogUtils.debug("权限" + permissions[i] + "授权结果");
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                SccaAuthSdkUtils.toast("权限" + permissions[i] + "申请失败", this);
                permissionGranted = false;
            }
        }
        if (permissionGranted) {
            switch (requestCode) {
                // Only request code 1 leads to the capture; the missing break falls into default,
                // which does nothing.
                case 1:
                    _startSenseTimeLiveCheck();
                default:
                    break;
            }
        } else if (requestCode == 1 && senseTimeCheckCallBackListener != null) {
            senseTimeCheckCallBackListener.fail("权限申请失败");
        }
    }

    public void startSenseTimeLiveCheck(String realName, String idNumber, String idCardType, String nation, SenseTimeCheckCallBackListener senseTimeCheckCallBackListener) {
        this.realName = realName;
        this.idCardNumber = idNumber;
        this.idCardType = idCardType;
        this.nation = nation;
        this.senseTimeCheckCallBackListener = senseTimeCheckCallBackListener;
        // All three permissions must already be granted for the capture to start at once; any one
        // missing asks for all three.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            _startSenseTimeLiveCheck();
        } else {
            LogUtils.debug("当前没有权限，需要进行授权");
            //申请所需权限
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, 1);
            }
        }
    }
}
