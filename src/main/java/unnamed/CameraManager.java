/*
 * Owns the scanner's Camera as a process-wide singleton that init creates. Callers open the driver
 * on a SurfaceHolder, start the preview, then ask for one frame or one focus result at a time.
 * Each request stores a Handler and message code in PreviewFrameCallback or AutoFocusCallback,
 * which post once and then clear the handler. stopPreview clears both pending requests, and
 * closeDriver releases the camera and resets the previewing flag.
 */
package unnamed;

import android.app.Application;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's camera: opens the back camera on the preview surface, and hands single preview
 * frames (with the preview size as arg1/arg2) and auto-focus results to the decoding handlers.
 */
public final class CameraManager {
    private static CameraManager cameraManager;

    private final Application application;
    /**
     * API level 4 and above use setOneShotPreviewCallback. Older levels set a repeating callback
     * that the code removes by hand after the first frame.
     */
    private final boolean useOneShotPreviewCallback = Build.VERSION.SDK_INT > 3;
    private final PreviewFrameCallback previewCallback = new PreviewFrameCallback();
    private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();
    private Camera camera;
    private boolean previewing;

    private CameraManager(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        // Only the first call creates the instance; later calls are ignored, and get returns null
        // until init has run.
        if (cameraManager == null) {
            cameraManager = new CameraManager(application);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // With no argument, Camera.open opens the first back-facing camera and returns null
            // when the device has none, which is why the IOException is thrown.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            camera.setPreviewDisplay(holder);
            // Turns the preview by 90 degrees for a portrait screen.
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Resetting previewing lets startPreview run again after the driver is reopened.
            previewing = false;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isOpen() {
        return camera != null;
    }

    public boolean isOneShotPreview() {
        return useOneShotPreviewCallback;
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public void startPreview() {
        // The previewing flag keeps a second call from restarting a preview that is already
        // running.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // In repeating mode the callback would go on firing, so it is removed before the
            // preview stops.
            if (!useOneShotPreviewCallback) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            // With both handlers cleared, a frame or focus result that arrives after the stop is
            // not posted.
            previewCallback.requestPreview(null, 0);
            autoFocusCallback.requestAutoFocus(null, 0);
            previewing = false;
        }
    }

    /** The next preview frame goes to the handler as message what. */
    public void requestPreviewFrame(Handler handler, int what) {
        // Requests made while the camera is closed or not previewing are dropped silently.
        if (camera != null && previewing) {
            // The handler is stored before the callback is set, so the first frame already finds
            // its target.
            previewCallback.requestPreview(handler, what);
            if (useOneShotPreviewCallback) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    /** The next focus result goes to the handler as message what. */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusCallback.requestAutoFocus(handler, what);
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // autoFocus may throw a RuntimeException; it is only logged, and no focus message
                // is sent for this request.
                Logger.debug("autoFocus: " + e);
            }
        }
    }

    public PreviewFrameCallback getPreviewCallback() {
        return previewCallback;
    }

    public AutoFocusCallback getAutoFocusCallback() {
        return autoFocusCallback;
    }

    /**
     * Declared as an inner class so it can read the manager's one-shot flag.
     */
    public final class PreviewFrameCallback implements Camera.PreviewCallback {
        private Handler handler;
        private int what;

        public void requestPreview(Handler handler, int what) {
            this.handler = handler;
            this.what = what;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // With a repeating callback, the first frame removes it, so each request yields one
            // frame.
            if (!useOneShotPreviewCallback) {
                camera.setPreviewCallback(null);
            }
            if (handler != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                // arg1 and arg2 carry the preview width and height so the receiver can read the
                // raw frame. Clearing the handler drops further frames until the next request.
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                handler = null;
            }
        }
    }

    public static final class AutoFocusCallback implements Camera.AutoFocusCallback {
        /**
         * The focus result is posted 1500 ms after focusing ends, so a handler that asks for focus
         * again on each message refocuses at most that often.
         */
        private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
        private Handler handler;
        private int what;

        public void requestAutoFocus(Handler handler, int what) {
            this.handler = handler;
            this.what = what;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (handler != null) {
                // The message's obj is the Boolean success flag, boxed by obtainMessage.
                handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_INTERVAL_MS);
                handler = null;
            }
        }
    }
}
