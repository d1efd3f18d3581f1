/*
 * Stand-in for the ID-card OCR engine (com.juntu.ocrmanager.OcrManager), a camera and vendor
 * service that cannot be had here. startOcrScan opens OcrScanActivity, which takes one photo of the
 * card and reads its fields from the QR code printed on it (JSON with name, sex, nation, birth,
 * address, idNumber), decoded with zxing.
 */
package com.juntu.ocrmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class OcrManager {
    private static final OcrManager INSTANCE = new OcrManager();

    private OcrResultListener listener;

    public static OcrManager getInstance() {
        return INSTANCE;
    }

    public void startOcrScan(Activity activity, int ocrType, OcrResultListener listener) {
        this.listener = listener;
        activity.startActivity(new Intent(activity, OcrScanActivity.class));
    }

    OcrResultListener takeListener() {
        OcrResultListener current = listener;
        listener = null;
        return current;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
