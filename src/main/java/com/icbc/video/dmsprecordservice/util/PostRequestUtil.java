/*
 * Sends one blocking POST with OkHttp and returns a map whose keys errorStr, response and status
 * all hold strings. The body is wrapped in ProgressRequestBody with the given listener, or with a
 * local one when listener is null. The connect and write timeouts both use timeout in seconds.
 */
package com.icbc.video.dmsprecordservice.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.ProgressRequestBody;

public class PostRequestUtil {
    public static Map<String, Object> doRequest( int timeout, String httpUrl, RequestBody body, ProgressRequestBody.ProgressListener listener) {
        String TAG = "doRequest:";

        TAG += httpUrl;

        Map<String,Object> map = new HashMap<>();

        RequestBody reqBody = body;

        String response ="";
        String errorStr;
        String status="";
        try {
            OkHttpClient.Builder builder = new OkHttpClient()
                    .newBuilder();
            //设置连接超时（秒）
            builder = builder.connectTimeout(timeout, TimeUnit.SECONDS);
            //设置写入超时（秒）
            builder = builder.writeTimeout(timeout, TimeUnit.SECONDS);

            ProgressRequestBody mRequestBody;

            if(listener != null) {
                mRequestBody = new ProgressRequestBody(reqBody, listener);
            } else {
                mRequestBody = new ProgressRequestBody(reqBody, new ProgressRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(long bytesWritten, long contentLength,
                                  boolean done) {
                        long process = bytesWritten * 100 / contentLength;
                        String str = "上传进度：" + process + "%";
                    }
                });
            }

            Request.Builder reqBuild = new Request.Builder()
                    .url(httpUrl)
                    .post(mRequestBody);

            Request request = reqBuild.build();

            // Assigned here so it is set on the success path; an empty string there means no
            // error.
            errorStr="";

            Response rsp = builder.build().newCall(request).execute();

            // HTTP code as text, for example 200 gives "200"; a non-2xx reply throws nothing, so
            // its body is still read.
            status=""+rsp.code();

            response = rsp.body().string();

        } catch (Exception e) {
            // After any exception response is empty, and status keeps what was set before the
            // failure, which is empty if the call itself threw. errorStr ends as the exception
            // message, which may be null.
            errorStr = "send post request error!" + e;
            errorStr=e.getMessage();
            response="";
        }
        map.put("errorStr",errorStr);
        map.put("response",response);
        map.put("status",status);
        return map;
    }
}
