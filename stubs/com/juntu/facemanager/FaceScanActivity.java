/*
 * Part of the face engine stand-in (com.juntu.facemanager): its scan screen. It asks the camera for
 * one photo; a decoded photo gives searchSuccess with code 10200, the photo as Base64 and the
 * identity the scan was started with; no photo gives searchFail; cancelling gives onCompareCancel.
 */
package com.juntu.facemanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class FaceScanActivity extends Activity {
    static final String EXTRA_NAME = "name";
    static final String EXTRA_ID_NUMBER = "idNumber";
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
        SearchResultListener listener = FaceCompManager.getInstance().takeListener();
        if (listener == null) {
            finish();
            return;
        }
        if (resultCode != RESULT_OK) {
            listener.onCompareCancel();
            finish();
            return;
        }
        Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (photo == null || photo.getWidth() == 0 || photo.getHeight() == 0) {
            listener.searchFail("未采集到人脸", this);
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            listener.searchSuccess(new FaceCheckEntity(FaceCheckEntity.CODE_MATCHED,
                    Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP),
                    getIntent().getStringExtra(EXTRA_NAME), getIntent().getStringExtra(EXTRA_ID_NUMBER)), this);
        }
        finish();
    }
}
