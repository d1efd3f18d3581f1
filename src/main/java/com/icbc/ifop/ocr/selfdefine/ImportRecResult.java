package com.icbc.ifop.ocr.selfdefine;

import android.app.Activity;
import android.content.Intent;

import com.icbc.ifop.ocr.utils.SerMap;

import java.util.Map;

import kernal.idcard.android.ResultMessage;
import kernal.idcard.camera.IBaseReturnMessage;

/**
 *
 * @note 导入图片识别完成之后，回调信息的处理类
 */
public class ImportRecResult implements IBaseReturnMessage {
    /**
     * Activity whose result receives the map; the error and verification callbacks leave its
     * result untouched.
     */
    public Activity mActivity;

    /**
     * 构造函数
     * @param activity 传入的activity
     */
    public ImportRecResult(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 识别成功
     * @param resultMessage 识别对象
     * @param mRequestResultList 识别数据对象
     */
    @Override
    public void scanOCRIdCardSuccess(final ResultMessage resultMessage, String[] mRequestResultList) {
        Map<String, String> map = ProcessUtil.processMessage(resultMessage,
                mRequestResultList);
        handleResData(mRequestResultList, map);
    }

    /**
     * 识别错误
     * @param message 回调信息
     * @param localPath 本地图片数组
     */
    @Override
    public void scanOCRIdCardError(String message, String[] localPath) {}

    /**
     * 识别结果校验成功
     * @param message 数据
     */
    @Override
    public void authOCRIdCardSuccess(String message) {}

    /**
     * 识别结果校检错误
     * @param message 错误信息
     */
    @Override
    public void authOCRIdCardError(String message) {}

    /**
     * 处理结果数据
     * @param requestImgList 识别数据数组（未使用）
     * @param map 数据
     */
    private void handleResData(String[] requestImgList, Map<String, String> map){
        // This only sets the result; the caller receives it once mActivity finishes, which this
        // class never triggers.
        Intent intent = new Intent();
        // Callers must read the map back under the key "ifopOcrMap", wrapped in SerMap.
        intent.putExtra("ifopOcrMap", new SerMap(map));
        mActivity.setResult(Activity.RESULT_OK, intent);
    }
}
