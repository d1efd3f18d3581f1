/*
 * Stand-in for the ID-card OCR engine's result listener (com.juntu.ocrmanager.OcrResultListener).
 */
package com.juntu.ocrmanager;

import android.app.Activity;

public interface OcrResultListener {
    void onGetOCRtSecretFail(String message);

    void onOCRCancel();

    void onFail(Activity activity, String message);

    void onSuccess(Activity activity, OcrScanResultEntity entity);
}
