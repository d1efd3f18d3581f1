/*
 * Hosts a screen whose single button starts a face check through FaceCompManager and turns each of
 * its outcomes into one call to a caller-supplied CallBack. start stores the callback in a static
 * field and launches the screen; the click handler checks permissions first and otherwise asks for
 * them. Every listener method and the back action report once, clear the static callback so no
 * later event reports again, and close the screen.
 */
package cn.com.torromex.sccaauthsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.torromex.sccaauthsdk.R;
import cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig;
import cn.com.torromex.sccaauthsdk.utils.SccaAuthSdkUtils;

import com.juntu.facemanager.FaceCheckEntity;
import com.juntu.facemanager.FaceCompManager;
import com.juntu.facemanager.SearchResultListener;

/**
 * 跳线页面
 */
public class TransferActivity extends BaseActivity implements SearchResultListener {

    /**
     * Static, so only one caller is served at a time: a second start replaces a callback that has
     * not yet reported. Null means the result was already delivered.
     */
    public static CallBack mCallBack;  // 人脸照片采集回调

    /**
     * 对外提供启动本activity的方法
     */
    public static void start(final Activity activity, CallBack callBack) {
        // Stored before launching so it is in place when the check's callbacks arrive.
        mCallBack = callBack;
        activity.startActivity(new Intent(activity, TransferActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scca_activity_transfer);
        //初始化控件
        setTitleText(R.string.transfer_text);
        findViewById(R.id.faceAuth).setOnClickListener(v -> {
            // Without the permissions the check is not started on this tap; a permission request
            // is made instead.
            if (SccaAuthSdkUtils.checkOcrPermission(mContext)) {
                FaceCompManager.getInstance().startFaceCheck(TransferActivity.this, SccaAuthConfig.scanType, this);
            } else {
                SccaAuthSdkUtils.requestPermissions(TransferActivity.this);
            }
        });
    }

    /**
     * 人脸对比获取secretkey失败回调
     * @param errormessage
     */
    @Override
    public void onGetFaceScanSecretKeyFail(String errormessage) {
        if(mCallBack != null) {
            mCallBack.onResult(false, errormessage,"");
            mCallBack = null;
        }
        finish();
    }

    /**
     * 人脸对比成功回调
     *
     * @param explorerFaceCallback
     */
    @Override
    public void searchSuccess(FaceCheckEntity explorerFaceCallback, Activity activity) {
        String totalScore = explorerFaceCallback.getErrorcode();
        if(mCallBack != null) {
            // Only error code "10200" counts as success; any other code reports "获取失败" with an
            // empty image, so callers receive the Base64 image only on success.
            boolean flag = totalScore.equals("10200");
            mCallBack.onResult(flag, flag?"获取成功":"获取失败", flag?explorerFaceCallback.getImg64():"");
            mCallBack = null;
        }
        finish();
    }

    /**
     * 人脸对比失败回调
     */
    @Override
    public void searchFail(String errorMsg, Activity activity) {
        if(mCallBack != null) {
            mCallBack.onResult(false, errorMsg, "");
            mCallBack = null;
        }
        finish();
    }

    /**
     * 人脸对比取消回调
     */
    @Override
    public void onCompareCancel() {
        if(mCallBack != null) {
            mCallBack.onResult(false, "用户取消","");
            mCallBack = null;
        }
        finish();
    }

    @Override
    public void backAction() {
        // Reports a cancel here and clears the callback.
        if(mCallBack != null) {
            mCallBack.onResult(false, "用户取消","");
            mCallBack = null;
        }
        finish();
    }

    public interface CallBack {
        /**
         * 人脸对比接口回调
         *
         * @param flag 是否成功
         * @param msg 回调消息
         */
        void onResult(boolean flag, String msg, String dataBase64);
    }

}
