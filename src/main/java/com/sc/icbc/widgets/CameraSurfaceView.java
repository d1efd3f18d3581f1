package com.sc.icbc.widgets;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Full-screen preview of the back camera (portrait, so the picture comes rotated by 90 degrees):
 * start and stop the preview, focus on tap, take a JPEG photo.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    private Camera openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
            if (camera != null) camera.setDisplayOrientation(90);
        }
        return camera;
    }

    public void startPreview() {
        Camera c = openCamera();
        if (c == null) return;
        try {
            c.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            return;
        }
        c.startPreview();
    }

    public void stopPreview() {
        if (camera != null) camera.stopPreview();
    }

    public void focus() {
        if (camera != null) camera.autoFocus(null);
    }

    /** The JPEG bytes go to the callback; without a camera nothing is taken. */
    public void takePhoto(Camera.PictureCallback callback) {
        if (camera != null) camera.takePicture(null, null, callback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
