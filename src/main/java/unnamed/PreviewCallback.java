package unnamed;

/** Receives each camera preview frame (NV21). */
public interface PreviewCallback {
    void onPreviewFrame(byte[] data);
}
