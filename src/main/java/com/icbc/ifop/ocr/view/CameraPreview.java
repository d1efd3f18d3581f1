/*
 * Shows the camera on a SurfaceView. setCamera picks the largest supported preview size and starts
 * the preview if the surface already exists; if it does not yet exist, surfaceCreated starts it.
 * The scale getters turn view sizes into preview sizes.
 */
package com.icbc.ifop.ocr.view;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * The back camera's preview. The preview size is the camera's largest; the scales map view
 * pixels to preview pixels (wscale across, hscale down, scale the smaller of the two).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public Camera camera;
    public Camera.PreviewCallback previewCallback;
    /**
     * Holds 1920 by 1080 until setCamera reads the camera's sizes, so the scales work before any
     * camera is set.
     */
    public Point preViewSize = new Point(1920, 1080);
    /**
     * Lets whichever of setCamera and surfaceCreated comes second start the preview.
     */
    public boolean surfaceReady;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public Point getPreViewSize() {
        return preViewSize;
    }

    public float getWscale() {
        // A view not yet laid out has width 0, which gives scale 1 instead of a division by zero.
        return getWidth() == 0 ? 1f : (float) preViewSize.x / getWidth();
    }

    public float getHscale() {
        return getHeight() == 0 ? 1f : (float) preViewSize.y / getHeight();
    }

    public float getScale() {
        // Example: a 1920 by 1080 preview in a 1080 by 1920 view gives wscale about 1.78, hscale
        // 0.5625 and scale 0.5625.
        return Math.min(getWscale(), getHscale());
    }

    public void setCamera(Camera camera, Camera.PreviewCallback previewCallback) {
        this.camera = camera;
        this.previewCallback = previewCallback;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size largest = sizes.get(0);
            for (Camera.Size size : sizes) {
                // Compares by pixel area; among sizes of equal area, the first listed stays.
                if (size.width * size.height > largest.width * largest.height) {
                    largest = size;
                }
            }
            parameters.setPreviewSize(largest.width, largest.height);
            camera.setParameters(parameters);
            preViewSize = new Point(largest.width, largest.height);
        }
        if (surfaceReady) {
            startPreview();
        }
    }

    public void openFlashlight() {
        flash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        flash(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void stopCameraPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void flash(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // A mode the camera does not list, or a camera with no flash modes, leaves the parameters
        // unchanged.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            // A surface the camera cannot draw to stops the preview instead of throwing.
            camera.stopPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared, so the next surfaceCreated restarts the preview.
        surfaceReady = false;
    }
}
