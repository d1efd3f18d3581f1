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
}
