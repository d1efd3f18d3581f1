/* Stand-in for the Lansatec SDK's camera helper (cn.lansatec.libproject.util.CameraUtil). */
package cn.lansatec.libproject.util;

import android.hardware.Camera;

public final class CameraUtil {

    private CameraUtil() {
    }

    /** Whether a camera of the given facing (Camera.CameraInfo.CAMERA_FACING_*) exists. */
    public static boolean isHasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
