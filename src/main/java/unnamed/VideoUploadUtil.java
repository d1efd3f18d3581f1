/*
 * upload runs post on a new thread named video-upload and passes its two-element result, code then
 * message, to the listener through MainThreadRunner. post builds the multipart body from the file
 * and the controller's service id, and sends it with PostRequestUtil. It then reduces the returned
 * map to that pair.
 */
package unnamed;

import com.icbc.video.dmsprecordservice.controller.DmspActivityController;
import com.icbc.video.dmsprecordservice.util.PostRequestUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a recording as a multipart form to {domain}upload?serviceId=..&trxZone=.. (the
 * controller's service id and zone) off the main thread, and hands the server's code and message
 * to the listener on the main thread: "-2" when the request timed out, "-1" when no answer came.
 */
public final class VideoUploadUtil {

    private VideoUploadUtil() {
    }

    public static void upload(final UploadResultListener listener, final String domain, final String filePath,
                              final ProgressRequestBody.ProgressListener progressListener, final int timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] result = post(domain, filePath, progressListener, timeout);
                final String code = result[0];
                final String message = result[1];
                MainThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(code, message);
                    }
                });
            }
        }, "video-upload").start();
    }

    /**
     * Returns {code, message}. A transport error is read from errorStr first, and only without one
     * is the body read from response as JSON.
     */
    static String[] post(String domain, String filePath, ProgressRequestBody.ProgressListener progressListener, int timeout) {
        File file = new File(filePath);
        String serviceId = DmspActivityController.getServiceId();
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("serviceId", serviceId)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file))
                .build();
        // Both query values are URL-encoded, and a null one becomes an empty value.
        Map<String, Object> reply = PostRequestUtil.doRequest(timeout, domain + "upload?serviceId="
                + encode(serviceId) + "&trxZone=" + encode(DmspActivityController.getTrxZone()), body, progressListener);
        String error = (String) reply.get("errorStr");
        if (error != null && !error.isEmpty()) {
            // The match ignores case. An error such as "SocketTimeoutException: timeout" gives -2,
            // and one such as "Failed to connect" gives -1, with the error text as the message in
            // both cases.
            return new String[]{error.toLowerCase().contains("timeout") || error.toLowerCase().contains("timed out")
                    ? "-2" : "-1", error};
        }
        try {
            JSONObject json = new JSONObject((String) reply.get("response"));
            // A body without code yields -1, and one without message yields an empty string.
            return new String[]{json.optString("code", "-1"), json.optString("message")};
        } catch (Exception e) {
            // Any failure while parsing, including a body that isn't a JSON object, reports -1
            // with the HTTP status as the message.
            return new String[]{"-1", "HTTP " + reply.get("status")};
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this exception isn't thrown
            // for it.
            throw new IllegalStateException(e);
        }
    }
}
