package unnamed;

/** Outcome of a video upload: the server's code and message ("-2" a timeout, "-1" no answer). */
public interface UploadResultListener {
    void onResult(String code, String msg);
}
