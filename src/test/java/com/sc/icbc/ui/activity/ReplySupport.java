package com.sc.icbc.ui.activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sc.icbc.TestBackend;
import com.sc.icbc.constant.ConfigConstant;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Shared steps of the financing, statistics and licence tests: waiting for replies, asking the backend. */
final class ReplySupport {
    private ReplySupport() {
    }

    /**
     * Runs the main looper, its clock moving on with the real one, until the condition holds
     * (requests answer on a background thread; a location fix comes a second after it is asked).
     */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The backend's own answer to a call (on the app's host: each sandbox of tests starts its own), for comparing with what a screen shows. */
    static JsonObject backend(String path, String json, String uuid) throws Exception {
        TestBackend.start();
        Request.Builder request = new Request.Builder()
                .url(ConfigConstant.INSTANCE.getHOST() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (uuid != null) request.header("uuid", uuid);
        try (Response response = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build()
                .newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
