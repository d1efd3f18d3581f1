/*
 * Stand-in for the liveness screen of the face-liveness SDK
 * (com.sensetime.liveness.silent.SilentLivenessActivity), a camera engine that cannot be had here.
 * It asks the camera for one photo; a usable photo becomes the check's best picture (Base64 JPEG,
 * fetched once through takeBestImage) and RESULT_OK; no photo gives RESULT_CANCELED.
 */
package com.sensetime.liveness.silent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class SilentLivenessActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private static String bestImage;

    public static synchronized String takeBestImage() {
        String image = bestImage;
        bestImage = null;
        return image;
    }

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
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (photo == null || photo.getWidth() == 0 || photo.getHeight() == 0) {
            setResult(RESULT_CANCELED);
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            synchronized (SilentLivenessActivity.class) {
                bestImage = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            }
            setResult(RESULT_OK);
        }
        finish();
    }
}
