package unnamed;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Sets up the scanning fragment and its torch, and the callback it reports to. */
public final class ScanHelper {
    private ScanHelper() {
    }

    public interface ScanCallback {
        void onSuccess(Bitmap bitmap, String result);

        void onFailure();
    }

    /** The fragment inflates this layout (read back as its "layout_id" argument). */
    public static void addFragment(Fragment fragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_id", layoutId);
        fragment.setArguments(bundle);
    }

    /** Turns the scanning camera's torch on or off; nothing while no camera is open. */
    public static void setLight(boolean on) {
        Camera camera = CameraManager.get() == null ? null : CameraManager.get().getCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }
}
