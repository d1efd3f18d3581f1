// Stand-in for Huawei Scan Kit's scanning screen (not served). Instead of a live camera finder it asks for a picture
// (taken with the camera app, or picked from the gallery when no camera app answers) and reads the QR code on it
// with zxing. The caller gets RESULT_OK with an HmsScan under ScanUtil.RESULT, RESULT_OK without one when no code
// could be read, or RESULT_CANCELED when no picture was given.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class ScanKitActivity extends Activity {
    private static final int REQUEST_PICTURE = 7001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(capture.resolveActivity(getPackageManager()) != null ? capture : pick, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) return;
        Bitmap picture = resultCode == RESULT_OK && data != null ? readPicture(data) : null;
        if (picture == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            HmsScan scan = decode(picture);
            if (scan != null) result.putExtra(ScanUtil.RESULT, scan);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private Bitmap readPicture(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        return thumbnail instanceof Bitmap ? (Bitmap) thumbnail : null;
    }

    static HmsScan decode(Bitmap picture) {
        int width = picture.getWidth(), height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            String text = result.getText();
            // Only text matching this pattern counts as a link, and every other code gets
            // PURE_TEXT_FORM, whereas Scan Kit also sorts codes into further forms such as
            // contacts or Wi-Fi details.
            boolean url = text.matches("(?i)^(https?|ftp)://\\S+$");
            // In this stub only the text, type, form and link are filled in.
            return new HmsScan(text, HmsScanBase.QRCODE_SCAN_TYPE,
                    url ? HmsScanBase.URL_FORM : HmsScanBase.PURE_TEXT_FORM,
                    url ? new HmsScan.LinkUrl(null, text) : null);
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            return null;
        }
    }
}
