/*
 * Draws a stroked green box for each detected face: setSurfaceWH gives the view and camera sizes,
 * setFaces hands in the latest faces and asks for a redraw, and onDraw scales each camera-pixel
 * box into view pixels.
 */
package cn.lansatec.dev.mobilebank.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.lansatec.jni.FaceInfo;

/** Draws the boxes of the detected faces over the camera preview, scaled from camera pixels. */
public class FaceView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int surfaceWidth = 1;
    private int surfaceHeight = 1;
    private int cameraWidth = 1;
    private int cameraHeight = 1;
    private FaceInfo[] faces;
    private int faceNum;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.GREEN);
    }

    public void setSurfaceWH(int surfaceWidth, int surfaceHeight, int cameraWidth, int cameraHeight) {
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        // Camera sizes are clamped to at least 1, and all four sizes start at 1, so the divisions
        // in onDraw never divide by zero.
        this.cameraWidth = Math.max(cameraWidth, 1);
        this.cameraHeight = Math.max(cameraHeight, 1);
    }

    public void setFaces(FaceInfo[] faces, int faceNum) {
        this.faces = faces;
        // Only as many faces are drawn as both the count and the array allow; a null array draws
        // nothing.
        this.faceNum = faces == null ? 0 : Math.min(faceNum, faces.length);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 1080-wide view over a 1920-wide camera frame gives scaleX 0.5625, so a face
        // at x 400 and width 200 is drawn from 225 to 337.5.
        float scaleX = (float) surfaceWidth / cameraWidth;
        float scaleY = (float) surfaceHeight / cameraHeight;
        for (int i = 0; i < faceNum; i++) {
            FaceInfo face = faces[i];
            canvas.drawRect(face.x * scaleX, face.y * scaleY, (face.x + face.width) * scaleX,
                    (face.y + face.height) * scaleY, paint);
        }
    }
}
