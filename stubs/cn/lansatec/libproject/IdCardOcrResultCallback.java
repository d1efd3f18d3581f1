/* Stand-in for the Lansatec OCR SDK's result callback (the type of Bulider.mIdCardOcrResultCallback). */
package cn.lansatec.libproject;

import android.app.Activity;
import android.graphics.Bitmap;

import org.json.JSONObject;

public interface IdCardOcrResultCallback {
    void onIDCardOcrDetFinished(JSONObject front, JSONObject back, Bitmap frontBitmap, Bitmap backBitmap, Activity activity);
}
