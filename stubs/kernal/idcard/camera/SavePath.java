/* Stand-in for the card-recognition engine's picture-location interface (kernal.idcard.camera.SavePath). */
package kernal.idcard.camera;

public interface SavePath {
    /** A file path for a saved picture of the given kind (e.g. "full", "card", "cut"). */
    String getSavePicPath(String kind);
}
