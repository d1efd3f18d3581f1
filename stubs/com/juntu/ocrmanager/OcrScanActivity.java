/*
 * Part of the ID-card OCR engine stand-in (com.juntu.ocrmanager): its scan screen. It asks the
 * camera for one photo of the card, decodes the QR code on it with zxing and reports the card's
 * fields; a photo without a readable card code is a failure, cancelling is onOCRCancel.
 */
package com.juntu.ocrmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrScanActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        OcrResultListener listener = OcrManager.getInstance().takeListener();
        if (listener == null) {
            finish();
            return;
        }
        if (resultCode != RESULT_OK) {
            listener.onOCRCancel();
            finish();
            return;
        }
        Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        OcrScanResultEntity entity = photo == null ? null : readCard(photo);
        if (entity == null) {
            listener.onFail(this, "未识别到身份证");
            finish();
        } else {
            // The listener closes this screen itself.
            listener.onSuccess(this, entity);
        }
    }

    private static OcrScanResultEntity readCard(Bitmap photo) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            OcrScanResultEntity entity = OcrScanResultEntity.fromJson(new JSONObject(result.getText()));
            return TextUtils.isEmpty(entity.getIdNumber()) ? null : entity;
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException
                | JSONException e) {
            return null;
        }
    }
}
