/*
 * Stand-in for the sign-in SDK's cache (cn.com.torromex.sccaauthsdk.utils.CacheUtils): keeps the
 * logged-in user and the last ID-card scan in the SDK's own preferences.
 */
package cn.com.torromex.sccaauthsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.juntu.ocrmanager.OcrScanResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.torromex.sccaauthsdk.domain.LoginUserInfo;

public class CacheUtils {
    private static final String PREFS = "scca_auth_sdk_cache";
    private static final String KEY_LOGIN_USER = "login_user_info";
    private static final String KEY_REGISTER_OCR = "register_ocr";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The user of the last login, or null when nobody is logged in to the SDK. */
    public static LoginUserInfo getLoginUserInfo(Context context) {
        String json = prefs(context).getString(KEY_LOGIN_USER, null);
        if (json == null) {
            return null;
        }
        try {
            return new LoginUserInfo(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveLoginUserInfo(Context context, String json) {
        prefs(context).edit().putString(KEY_LOGIN_USER, json).apply();
    }

    /** Keeps the fields of an ID-card scan for the screen that shows them. */
    public static void saveRegisterOcrCache(Context context, OcrScanResultEntity entity) {
        if (entity == null) {
            prefs(context).edit().remove(KEY_REGISTER_OCR).apply();
            return;
        }
        prefs(context).edit().putString(KEY_REGISTER_OCR, entity.toJson().toString()).apply();
    }

    public static OcrScanResultEntity getRegisterOcrCache(Context context) {
        String json = prefs(context).getString(KEY_REGISTER_OCR, null);
        if (json == null) {
            return null;
        }
        try {
            return OcrScanResultEntity.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static final String KEY_ACCOUNT_TYPE = "account_type";
    private static final String KEY_ORG_LOGIN_USER = "org_login_user_info";

    /** The kind of account signed in (AccountType's name); a person unless an organisation signed in. */
    public static String getAccountType(Context context) {
        return prefs(context).getString(KEY_ACCOUNT_TYPE, cn.com.torromex.sccaauthsdk.conf.AccountType.USER.name());
    }

    /** The organisation signed in, or null. */
    public static cn.com.torromex.sccaauthsdk.domain.OrgUserInfo getOrgLoginUserInfo(Context context) {
        String json = prefs(context).getString(KEY_ORG_LOGIN_USER, null);
        try {
            return json == null ? null : new cn.com.torromex.sccaauthsdk.domain.OrgUserInfo(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static final String KEY_ESSC_SIGN_NO = "essc_sign_no";

    /** The sign number of the electronic social-security card, or null before one was issued. */
    public static String getEsscSignNo(Context context) {
        return prefs(context).getString(KEY_ESSC_SIGN_NO, null);
    }

    public static void addEsscSignNo(String signNo, Context context) {
        prefs(context).edit().putString(KEY_ESSC_SIGN_NO, signNo).apply();
    }
}
