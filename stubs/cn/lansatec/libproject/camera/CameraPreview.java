/*
 * Stand-in for the Lansatec SDK's camera view (cn.lansatec.libproject.camera.CameraPreview): opens
 * the camera of the chosen facing on the platform camera API, shows its preview and hands every
 * preview frame (NV21) to the CWPreviewCallback.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface CWPreviewCallback {
        void onCWPreviewFrame(byte[] data, int imgWidth, int imgHeight, int orientation, int cameraId, int format);
    }

    private int screenOrientation;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private CWPreviewCallback callback;
    private Camera camera;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
    }

    public void setCaremaId(int facing) {
        this.cameraFacing = facing;
    }

    public void setCWPreviewCallback(CWPreviewCallback callback) {
        this.callback = callback;
    }

    public void cwStartCamera() {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                camera = Camera.open(i);
                camera.setPreviewCallback(this);
                try {
                    camera.setPreviewDisplay(getHolder());
                } catch (IOException e) {
                    camera.release();
                    camera = null;
                    return;
                }
                camera.startPreview();
                return;
            }
        }
    }

    public void cwStopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void switchCarema() {
        cwStopCamera();
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        cwStartCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (callback != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            callback.onCWPreviewFrame(data, size.width, size.height, screenOrientation, cameraFacing, ImageFormat.NV21);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cwStopCamera();
    }
}
