/*
 * Checks whether any camera faces back or front by walking every camera index and comparing its
 * facing.
 */
package unnamed;

import android.hardware.Camera;

/** Whether the device has a camera facing each way. */
public final class CameraUtil {
    private CameraUtil() {
    }

    public static boolean hasBackCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static boolean hasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // One CameraInfo is reused for every index. The loop returns at the first match and gives
        // false when the device reports no cameras.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
