/*
 * Sends POST requests to the SDK server and turns the JSON reply into a success or fail callback
 * on an HttpCallBack. The doPost overloads without a token read the cached account type, take the
 * JWT from the cached user or organisation login, and delegate to the matching overload that takes
 * a token. Those overloads build the form, headers and full URL and send it through OkHttpUtils.
 * doPostFile builds its own OkHttpClient and a multipart body for uploads. On every path a reply
 * counts as success only if its status field is in a fixed list, and failures reach the caller as
 * short user-facing messages through fail.
 */
package cn.com.torromex.sccaauthsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.torromex.sccaauthsdk.conf.AccountType;
import cn.com.torromex.sccaauthsdk.conf.RequestUrlConfig;
import cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig;
import cn.com.torromex.sccaauthsdk.domain.LoginUserInfo;
import cn.com.torromex.sccaauthsdk.domain.OrgUserInfo;
import cn.com.torromex.sccaauthsdk.listener.HttpCallBack;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.utils.Platform;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * 网络请求工具类，内部使用OKHTTP和OKHTTP-UTILS框架处理
 */
public class HttpUtils {
    /**
     * Per-request timeouts in milliseconds (25 s). doPost sets them on each request, and
     * doPostFile builds them into its own client; the constructor uses the SccaAuthConfig values
     * instead.
     */
    private static final long readTimeOut = 25000;//网络读取超时时间
    private static final long connTimeOut = 25000;//网络连接超时时间

    /**
     * 初始化OkHttpUtils使用的客户端配置
     */
    public HttpUtils() {
        LogUtils.debug("初始化HTTP配置");

        // Builds a client with the SccaAuthConfig timeouts in milliseconds and passes it to
        // OkHttpUtils.initClient, the client that OkHttpUtils.post() requests are meant to use.
        OkHttpClient cacheClient = new OkHttpClient.Builder()
                .connectTimeout(SccaAuthConfig.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(SccaAuthConfig.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(cacheClient);
    }



    /**
     * 发送POST请求
     *
     * @param params       参数列表
     * @param requestUrl   请求地址
     * @param jwtToken     jwtToken
     * @param httpCallBack 请求回调
     */
    public static void doPost(Map<String, String> params, RequestUrlConfig requestUrl,String jwtToken, HttpCallBack httpCallBack,Context context) {
        // In debug builds each field is added one at a time so it can be logged; otherwise the
        // whole map is passed at once. The form sent is the same either way.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (SccaAuthConfig.IS_DEBUG) {
            LogUtils.debug("请求地址:" + requestUrl.url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                LogUtils.debug("参数名称:" + entry.getKey() + ">>>>>参数值:" + entry.getValue());
                postFormBuilder.addParams(entry.getKey(), entry.getValue());
            }
        } else {
            postFormBuilder.params(params);
        }
        // createXHawkClient is called for each request, so every call builds its own X-Hawk-Client
        // value.
        String xHawkClient = SccaAuthSdkUtils.createXHawkClient();
        Map<String, String> headers = new HashMap<>();
        headers.put("sdkClientVersion", SccaAuthConfig.SDK_CLIENT_VERSION);
        headers.put("sdkVersion", SccaAuthConfig.SDK_VERSION);
        headers.put("AppID", SccaAuthConfig.APP_ID);
        headers.put("X-Hawk-Client", xHawkClient);

        CacheUtils.getAccountType(context);

        // isEmpty covers both null and "", so a missing token leaves the jwtToken header out
        // instead of sending it blank.
        if (!TextUtils.isEmpty(jwtToken)) {
            headers.put("jwtToken", jwtToken);
        }

        // 只输出请求头名称，不输出令牌等值
        LogUtils.debug("请求头信息:" + headers.keySet());
        postFormBuilder.headers(headers);
        try {
            // The URL is BASE_URL with requestUrl.url appended unchanged; no separator is added
            // between them.
            postFormBuilder.url(SccaAuthConfig.BASE_URL.concat(requestUrl.url))
                    .build()
                    .connTimeOut(connTimeOut)
                    .readTimeOut(readTimeOut).
                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Any transport error is logged and reported with a fixed message; the
                            // exception text is not passed to the caller.
                            LogUtils.warn("网络请求出错", e);
                            httpCallBack.fail("网络异常，请稍后再试!");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.debug("请求返回数据:" + response);
                            try {
                                // A body that is not JSON throws here and ends as fail("未知错误").
                                // optString returns "" when status is missing, so such a reply
                                // falls to the last branch: fail with its message, or "其它错误" when
                                // message is missing too.
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("status");
                                // Every status in this chain calls success with the whole JSON
                                // object, so callers must read status themselves to tell the cases
                                // apart; for example, a reply with status 0xB017 reaches success,
                                // not fail.
                                if (status.equals("0x0000")) {
                                    httpCallBack.success(jsonObject);
                                } else if (status.equals("0xB009") || status.equals("0xB006")) {
                                    httpCallBack.success(jsonObject);
                                } else if ("0xC001".equals(status)) {
                                    httpCallBack.success(jsonObject);
                                } else if (status.equals("0x0010")) {
                                    httpCallBack.success(jsonObject);
                                } else if (status.equals("0xB016")) {
                                    httpCallBack.success(jsonObject);
                                } else if (status.equals("0xB017")) {
                                    httpCallBack.success(jsonObject);
                                } else {
                                    httpCallBack.fail(jsonObject.optString("message", "其它错误"));
                                }
                            } catch (Exception e) {
                                LogUtils.warn("处理网络返回数据转换异常", e);
                                httpCallBack.fail("未知错误");
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches errors thrown while building or starting the request and reports them
            // through the same fail callback, on the calling thread.
            LogUtils.warn(e.getMessage(), e);
            httpCallBack.fail("网络请求失败，请稍后再试");
        }
    }

    /**
     * Uploads form fields and files as one multipart body. It uses a new OkHttpClient on each
     * call, with the 25 s timeouts and retryOnConnectionFailure, instead of the OkHttpUtils
     * client.
     */
    public static void doPostFile(Map<String, String> params, RequestUrlConfig requestUrl, final HttpCallBack httpCallBack, Context context, Map<String, File> fileMap) {
        // The token comes from the cached login that matches the account type: the user login when
        // the type equals USER's name, otherwise the organisation login. With no cached login it
        // stays "" and no jwtToken header is sent.
        String jwtToken = "";
        boolean isUser = CacheUtils.getAccountType(context).equals(AccountType.USER.name());
        if (isUser) {
            LoginUserInfo loginUserInfo = CacheUtils.getLoginUserInfo(context);
            if (loginUserInfo != null) {
                jwtToken = loginUserInfo.getJwtToken();
            }

        } else {
            OrgUserInfo orgLoginUserInfo = CacheUtils.getOrgLoginUserInfo(context);
            if (orgLoginUserInfo != null) {
                jwtToken = orgLoginUserInfo.getJwtToken();
            }
        }

        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // If both params and fileMap are empty, the body has no parts; build() on a multipart body
        // with no parts throws, and the catch below reports it as a network failure.
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                LogUtils.debug("请求的参数名称:" + entry.getKey() + "   " + entry.getValue());
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (fileMap.size() > 0) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                File file = entry.getValue();
                // Every file part is sent with the image/png media type and the file's own name;
                // the map key becomes the part's form field name.
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                builder.addFormDataPart(entry.getKey(), file.getName(), fileBody);
            }
        }
        // These are the same headers doPost sends, except sdkVersion.
        String xHawkClient = SccaAuthSdkUtils.createXHawkClient();
        Map<String, String> headers = new HashMap<>();
        headers.put("sdkClientVersion", SccaAuthConfig.SDK_CLIENT_VERSION);
        headers.put("AppID", SccaAuthConfig.APP_ID);
        headers.put("X-Hawk-Client", xHawkClient);

        if (!TextUtils.isEmpty(jwtToken)) {
            headers.put("jwtToken", jwtToken);
        }
        // 只输出请求头名称，不输出令牌等值
        LogUtils.debug("请求头信息:" + headers.keySet());
        try {
            Request request = new Request.Builder().url(SccaAuthConfig.BASE_URL.concat(requestUrl.url)).headers(Headers.of(headers))
                    .post(builder.build()).build();
            Call call = httpClient.newCall(request);
            // enqueue runs the call on OkHttp's threads. Both callbacks pass their work to the
            // Platform.get() executor before calling httpCallBack.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Platform.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.warn("处理网络返回数据转换异常", e);
                            httpCallBack.fail("网络请求失败，请稍后再试!");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here, on the network thread, because string() does blocking
                    // I/O; only the text or the read error is handed on. For unsuccessful
                    // responses the body is closed unread, which releases the connection.
                    String body = null;
                    IOException error = null;
                    if (response.isSuccessful()) {
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                            error = e;
                        }
                    } else {
                        response.body().close();
                    }
                    final String netData = body;
                    final IOException readError = error;
                    Platform.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                try {
                                    if (readError != null) {
                                        // Rethrowing sends the read error into the catch below, so
                                        // a body that could not be read ends as fail("未知错误").
                                        throw readError;
                                    }
                                    LogUtils.debug("文件请求返回状态码:" + response.code());
                                    LogUtils.debug("文件请求返回结果：" + netData);
                                    // isSuccessful is true for any code from 200 to 299, but only
                                    // 200 is parsed; a 204 reply, for example, gets the generic
                                    // failure message.
                                    if (response.code() == 200) {
                                        JSONObject object = new JSONObject(netData);
                                        String status = object.optString("status");
                                        // The upload path treats only these two status strings as
                                        // success; statuses such as 0xB006, which doPost accepts,
                                        // go to fail here.
                                        if (status.equals("0x0000")) {
                                            httpCallBack.success(object);
                                        } else if (status.equals("0xB009")) {
                                            httpCallBack.success(object);
                                        } else {
                                            httpCallBack.fail(object.optString("message", "其它错误"));
                                        }
                                    } else {
                                        httpCallBack.fail("网络请求失败，请稍后再试!");
                                    }

                                } catch (Exception e) {
                                    LogUtils.warn("处理网络返回数据转换异常", e);
                                    httpCallBack.fail("未知错误");
                                }
                            } else {
                                // Responses that are not 2xx log the HTTP reason phrase and report
                                // a generic failure without reading the body.
                                LogUtils.warn("网络访问出错:" + response.message());
                                httpCallBack.fail("网络请求失败，请稍后再试");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            LogUtils.warn(e.getMessage(), e);
            httpCallBack.fail("网络请求失败，请稍后再试");
        }
    }

    /**
     * 发送POST请求
     *
     * @param params       参数列表
     * @param requestUrl   请求地址
     * @param httpCallBack 请求回调
     */
    public static void doPost(Map<String, String> params, RequestUrlConfig requestUrl, HttpCallBack httpCallBack, Context context) {
        // Chooses the token the same way doPostFile does, then delegates; when no login is cached
        // the token stays "" and the jwtToken header is left out.
        boolean isUser = CacheUtils.getAccountType(context).equals(AccountType.USER.name());
        String jwtToken = "";
        if (isUser) {
            LoginUserInfo loginUserInfo = CacheUtils.getLoginUserInfo(context);
            if (loginUserInfo != null) {
                jwtToken = loginUserInfo.getJwtToken();
            }

        } else {
            OrgUserInfo orgLoginUserInfo = CacheUtils.getOrgLoginUserInfo(context);
            if (orgLoginUserInfo != null) {
                jwtToken = orgLoginUserInfo.getJwtToken();
            }
        }
        doPost(params, requestUrl, jwtToken, httpCallBack, context);
    }

    /**
     * 发送POST请求(自定义请求头)
     *
     * @param params       参数列表
     * @param headerMap    请求头
     * @param requestUrl   请求地址
     * @param jwtToken     jwtToken
     * @param httpCallBack 请求回调
     */
    public static void doPost(Map<String, String> params,Map<String, String> headerMap, RequestUrlConfig requestUrl,String jwtToken, HttpCallBack httpCallBack,Context context) {
        // As in the other doPost, debug builds add and log the fields one by one, and other builds
        // pass the map whole.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (SccaAuthConfig.IS_DEBUG) {
            LogUtils.debug("请求地址:" + requestUrl.url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                LogUtils.debug("参数名称:" + entry.getKey() + ">>>>>参数值:" + entry.getValue());
                postFormBuilder.addParams(entry.getKey(), entry.getValue());
            }
        } else {
            postFormBuilder.params(params);
        }
        // Only headerMap and a non-empty jwtToken are sent. The SDK version, AppID and
        // X-Hawk-Client headers are not added here, so the caller must include whatever the server needs.
        if (!TextUtils.isEmpty(jwtToken)) {
            // A copy is made before the token is added, so the caller's map is never changed; a
            // null headerMap becomes a new map.
            headerMap = headerMap == null ? new HashMap<String, String>() : new HashMap<>(headerMap);
            headerMap.put("jwtToken", jwtToken);
        }
        postFormBuilder.headers(headerMap);
        try {
            postFormBuilder.url(SccaAuthConfig.BASE_URL.concat(requestUrl.url))
                    .build()
                    .connTimeOut(connTimeOut)
                    .readTimeOut(readTimeOut).
                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.warn("网络请求出错", e);
                            httpCallBack.fail("网络异常，请稍后再试!");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.debug("请求返回数据:" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("status");
                                // The success list and fallbacks match the other doPost exactly,
                                // so status handling is the same whichever headers are sent.
                                if (status.equals("0x0000")) {
                                    httpCallBack.success(jsonObject);
                                } else if (status.equals("0xB009") || status.equals("0xB006")) {
                                    httpCallBack.success(jsonObject);
                                } else if ("0xC001".equals(status)) {
                                    httpCallBack.success(jsonObject);
                                } else if (status.equals("0x0010")) {
                                    httpCallBack.success(jsonObject);
                                } else if (status.equals("0xB016")) {
                                    httpCallBack.success(jsonObject);
                                } else if (status.equals("0xB017")) {
                                    httpCallBack.success(jsonObject);
                                } else {
                                    httpCallBack.fail(jsonObject.optString("message", "其它错误"));
                                }
                            } catch (Exception e) {
                                LogUtils.warn("处理网络返回数据转换异常", e);
                                httpCallBack.fail("未知错误");
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.warn(e.getMessage(), e);
            httpCallBack.fail("网络请求失败，请稍后再试");
        }
    }

    /**
     * 发送POST请求(自定义请求头)
     *
     * @param params       参数列表
     * @param headerMap    请求头
     * @param requestUrl   请求地址
     * @param httpCallBack 请求回调
     */
    public static void doPost(Map<String, String> params,Map<String, String> headerMap, RequestUrlConfig requestUrl, HttpCallBack httpCallBack, Context context) {
        // The token lookup mirrors the other overload that takes no token; headerMap is passed on
        // unchanged and is copied only if a token is added.
        boolean isUser = CacheUtils.getAccountType(context).equals(AccountType.USER.name());
        String jwtToken = "";
        if (isUser) {
            LoginUserInfo loginUserInfo = CacheUtils.getLoginUserInfo(context);
            if (loginUserInfo != null) {
                jwtToken = loginUserInfo.getJwtToken();
            }

        } else {
            OrgUserInfo orgLoginUserInfo = CacheUtils.getOrgLoginUserInfo(context);
            if (orgLoginUserInfo != null) {
                jwtToken = orgLoginUserInfo.getJwtToken();
            }
        }
        doPost(params,headerMap, requestUrl, jwtToken, httpCallBack, context);
    }
}
