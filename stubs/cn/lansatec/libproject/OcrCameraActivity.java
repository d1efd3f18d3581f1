/*
 * Stand-in for the Lansatec ID-card OCR camera screen (cn.lansatec.libproject.OcrCameraActivity),
 * which is not served, nor is its recognition engine. Written from the app's callers
 * (WebViewActivity, OcrActivity): started for a result with the extras LICENCE and ocr_flag (1 =
 * front, 0 = back); a licensed scan hands back the recognised fields as "idCardInfo" and the card
 * image's path under FILEPATH_KEY. Its licence check stays in force: no licence can be had here, so
 * every start is refused with RESULT_CANCELED and no fields.
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.os.Bundle;

public class OcrCameraActivity extends Activity {

    public static final String FILEPATH_KEY = "filepath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
