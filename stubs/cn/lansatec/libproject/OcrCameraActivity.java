/*
 * Stand-in for the Lansatec ID-card OCR camera screen (cn.lansatec.libproject.OcrCameraActivity),
 * which is not served, nor is its recognition engine. Written from the app's callers
 * (WebViewActivity, OcrActivity): started for a result with the extras LICENCE and ocr_flag (1 =
 * front, 0 = back), it hands back the recognised fields as "idCardInfo" and the card image's path
 * under FILEPATH_KEY. In place of the camera and the engine, the user picks a card image; the fields
 * are read from a QR code on that image (JSON with the IdCardInfo field names, or name=value pairs
 * separated by ';' or new lines). An image without a readable code gives RESULT_CANCELED.
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cn.lansatec.jni.IdCardInfo;

public class OcrCameraActivity extends Activity {

    public static final String FILEPATH_KEY = "filepath";

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) return;
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file = new File(getCacheDir(), "ocr_card_" + System.currentTimeMillis() + ".jpg");
        Map<String, String> fields = null;
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.flush();
            fields = readFields(BitmapFactory.decodeFile(file.getPath()));
        } catch (Exception e) {
            fields = null;
        }
        if (fields == null) {
            Toast.makeText(this, "未识别到身份证信息", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        IdCardInfo info = new IdCardInfo();
        if (getIntent().getIntExtra("ocr_flag", 1) == 1) {
            info.setName(fields.get("name"));
            info.setGender(fields.get("gender"));
            info.setRace(fields.get("race"));
            info.setBirth(fields.get("birth"));
            info.setAddress(fields.get("address"));
            info.setId(fields.get("id"));
        } else {
            info.setAuthority(fields.get("authority"));
            info.setValiddate1(fields.get("validdate1"));
            info.setValiddate2(fields.get("validdate2"));
        }
        Intent result = new Intent();
        result.putExtra("idCardInfo", info);
        result.putExtra(FILEPATH_KEY, file.getPath());
        setResult(RESULT_OK, result);
        finish();
    }

    private static Map<String, String> readFields(Bitmap bitmap) throws Exception {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
        if (TextUtils.isEmpty(text)) return null;
        Map<String, String> fields = new HashMap<>();
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            JSONObject json = new JSONObject(trimmed);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fields.put(key, json.optString(key));
            }
        } else {
            for (String pair : trimmed.split("[;\\n]")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return fields.isEmpty() ? null : fields;
    }
}
