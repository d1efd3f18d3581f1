package unnamed;

/** Receives the face check's result ("001" passed, "002" not). */
public interface PayResultListener {
    void onResult(DetectResult detectResult);
}
