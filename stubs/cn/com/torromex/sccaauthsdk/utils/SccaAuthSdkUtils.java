/*
 * Stand-in for the sign-in SDK's helpers (cn.com.torromex.sccaauthsdk.utils.SccaAuthSdkUtils).
 * Written from the app's callers.
 */
package cn.com.torromex.sccaauthsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.juntu.facemanager.FaceCheckEntity;

import cn.com.torromex.sccaauthsdk.conf.FaceAuthDisplayName;

public class SccaAuthSdkUtils {

    public static void toast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Logs the user out of the SDK: its cached login and scans are dropped. */
    public static void clearLoginInfo(Context context) {
        CacheUtils.clear(context);
    }

    /**
     * True when the face engine matched a face and the identity it compared is the one asked for.
     * Otherwise the failure is shown under the purpose's name.
     */
    public static boolean checkFaceSimilarity(FaceCheckEntity entity, String name, String idNumber,
                                              Activity activity, FaceAuthDisplayName displayName) {
        boolean matched = entity != null
                && FaceCheckEntity.CODE_MATCHED.equals(entity.getErrorcode())
                && TextUtils.equals(name, entity.getName())
                && TextUtils.equals(idNumber, entity.getIdNumber());
        if (!matched && activity != null) {
            toast(displayName.getDisplayName() + "失败", activity);
        }
        return matched;
    }

    /** Camera and storage, which the face and OCR scans need. */
    public static boolean checkOcrPermission(Context context) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                == android.content.pm.PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig.REQUEST_PERMISSIONS_CODE);
    }

    /** The best face picture of the last liveness check (Base64 JPEG), taken once; "" when none. */
    public static String fetchNationImg() {
        String image = com.sensetime.liveness.silent.SilentLivenessActivity.takeBestImage();
        return image == null ? "" : image;
    }

    /** Pairs of key and value into a map, in order. */
    public static java.util.Map<String, String> initMap(String... keysAndValues) {
        java.util.Map<String, String> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The client description sent as X-Hawk-Client: platform, system version, device and time. */
    public static String createXHawkClient() {
        return "Android/" + android.os.Build.VERSION.RELEASE + "/" + android.os.Build.MODEL + "/" + System.currentTimeMillis();
    }
}
