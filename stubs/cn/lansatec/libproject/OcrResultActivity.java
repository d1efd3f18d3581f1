/* Stand-in for the Lansatec OCR SDK's result screen (cn.lansatec.libproject.OcrResultActivity): the two sides' JSON it shows. */
package cn.lansatec.libproject;

import android.app.Activity;

import org.json.JSONObject;

public class OcrResultActivity extends Activity {
    public static JSONObject frontJb;
    public static JSONObject backJb;
}
