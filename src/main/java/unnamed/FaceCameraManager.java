/*
 * Opens the legacy Camera facing the requested way, previews it on a SurfaceView slipped beneath
 * the frame's other children, and hands each preview frame's bytes to a PreviewCallback. Calls run
 * setup, open, then startPreview; stopPreview and close undo them, and close lets open run again.
 * The preview size and rotation worked out in open are kept for readers of the frames.
 */
package unnamed;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/** The face page's camera: the camera facing the asked way, previewed in a frame, its frames passed on. */
public class FaceCameraManager implements SurfaceHolder.Callback {
    private final Activity activity;
    private SurfaceHolder holder;
    private int facing;
    private Camera camera;
    private PreviewCallback previewCallback;
    private int width;
    private int height;
    private int rotation;

    public FaceCameraManager(Activity activity) {
        this.activity = activity;
    }

    /** Previews in the frame; facing 1 is the front camera, 0 the back one. */
    public void setup(FrameLayout frame, int facing) {
        this.facing = facing;
        SurfaceView surfaceView = new SurfaceView(activity);
        // Index 0 puts the surface under the views already in the frame, so overlays drawn there
        // stay visible.
        frame.addView(surfaceView, 0);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
    }

    public void setPreviewCallback(PreviewCallback callback) {
        previewCallback = callback;
    }

    public void open() {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera whose facing matches is taken; if none does, IllegalStateException is
        // thrown and the fields stay unchanged.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                camera = Camera.open(i);
                rotation = displayRotation(info);
                camera.setDisplayOrientation(rotation);
                // The camera's current preview size is read rather than set, so width and height
                // give the size of the frames passed on.
                Camera.Size size = camera.getParameters().getPreviewSize();
                width = size.width;
                height = size.height;
                return;
            }
        }
        throw new IllegalStateException("no camera facing " + facing);
    }

    public void startPreview() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback((data, cam) -> {
            if (previewCallback != null) {
                previewCallback.onPreviewFrame(data);
            }
        });
        // A failure to attach the surface is only logged, and startPreview is still called.
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Logger.logTag("camera", e.toString());
        }
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void close() {
        if (camera != null) {
            // The field is cleared after release, so open can take a camera again and the preview
            // calls turn into no-ops.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getFacing() {
        return facing;
    }

    private int displayRotation(Camera.CameraInfo info) {
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera, whose preview is mirrored: sensor and screen angles are added and the
            // sum is negated modulo 360. For example, orientation 270 at ROTATION_0 gives (360 -
            // 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: the screen angle is taken from the sensor angle. For example, orientation
        // 90 at ROTATION_90 gives (90 - 90 + 360) % 360 = 0.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A surface created after open is attached here; before open nothing happens, and
        // startPreview attaches it later.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                Logger.logTag("camera", e.toString());
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
