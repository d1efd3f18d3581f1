/*
 * Stand-in for the sign-in SDK's server calls (cn.com.torromex.sccaauthsdk.utils.SccaAuthApi). Each
 * call posts a form to the sign-in server replacement at SccaAuthConfig.BASE_URL and hands its JSON
 * reply to the HttpCallBack on the main thread: a reply whose status is "0x0000" to success, any
 * other reply or a transport error to fail with its message.
 */
package cn.com.torromex.sccaauthsdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig;
import cn.com.torromex.sccaauthsdk.listener.HttpCallBack;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SccaAuthApi {
    public static final String STATUS_SUCCESS = "0x0000";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Signs in with user name and password; the reply is the user info. */
    public static void login(Context context, String username, String password, HttpCallBack callBack) {
        post(context, "login", new FormBody.Builder()
                .add("username", username)
                .add("password", password), callBack);
    }

    /** Sets the authentication level of the company with this credit code. */
    public static void companyChangeAuthenLevel(Context context, String uscc, String authenLevel,
                                                HttpCallBack callBack) {
        post(context, "company/changeAuthenLevel", new FormBody.Builder()
                .add("uscc", uscc == null ? "" : uscc)
                .add("authenLevel", authenLevel), callBack);
    }

    /** Records the scanned ID card for the signed-in person; the reply is the user info. */
    public static void saveIdCard(Context context, com.juntu.ocrmanager.OcrScanResultEntity card, HttpCallBack callBack) {
        post(context, "user/idCard", new FormBody.Builder()
                .add("name", card.getName())
                .add("sex", card.getSex())
                .add("birth", card.getBirth())
                .add("address", card.getAddress())
                .add("idNumber", card.getIdNumber()), callBack);
    }

    /** Looks up the company's manager with this mobile number; the reply is the user info. */
    public static void searchCompanyManager(Context context, String uscc, String mobile,
                                            HttpCallBack callBack) {
        post(context, "company/searchManager", new FormBody.Builder()
                .add("uscc", uscc == null ? "" : uscc)
                .add("mobile", mobile == null ? "" : mobile), callBack);
    }

    private static void post(Context context, String path, FormBody.Builder form, final HttpCallBack callBack) {
        Request.Builder request = new Request.Builder().url(SccaAuthConfig.BASE_URL + path).post(form.build());
        if (context != null) {
            cn.com.torromex.sccaauthsdk.domain.LoginUserInfo user = CacheUtils.getLoginUserInfo(context);
            if (user != null && user.getJwtToken() != null) {
                request.header("jwtToken", user.getJwtToken());
            }
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, null, e.getMessage() == null ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    deliver(callBack, null, response.code() + " " + response.message());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    if (STATUS_SUCCESS.equals(json.optString("status"))) {
                        deliver(callBack, json, null);
                    } else {
                        deliver(callBack, null, json.optString("message", json.optString("status")));
                    }
                } catch (JSONException e) {
                    deliver(callBack, null, e.getMessage());
                }
            }
        });
    }

    private static void deliver(final HttpCallBack callBack, final JSONObject json, final String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    callBack.success(json);
                } else {
                    callBack.fail(error);
                }
            }
        });
    }

    /** Checks the person's face picture against the name and document number. */
    public static void nationalFaceAuth(Context context, String realName, String img, String nation,
                                        String idNumber, String idCardType, HttpCallBack callBack) {
        post(context, "auth/nationalFace", new FormBody.Builder()
                .add("realName", realName == null ? "" : realName)
                .add("img", img == null ? "" : img)
                .add("nation", nation == null ? "" : nation)
                .add("idNumber", idNumber == null ? "" : idNumber)
                .add("idCardType", idCardType == null ? "" : idCardType), callBack);
    }

    /** The parameters (a query string, in "data") that open the electronic social-security card's pages. */
    public static void getEsscAuthInfo(Context context, java.util.Map<String, String> params, HttpCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        post(context, "essc/authInfo", form, callBack);
    }
}
