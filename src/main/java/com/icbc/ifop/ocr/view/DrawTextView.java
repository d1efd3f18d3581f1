/*
 * Draws one line of tip text near the card frame; drawTipText sets the text and colour and asks
 * for a redraw.
 */
package com.icbc.ifop.ocr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/** The tip text over the scanner: centred above the card frame (beside it in landscape). */
public class DrawTextView extends View {

    public final Rect frame;
    public final int orientation;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String tipText = "";

    public DrawTextView(Context context, int width, int height, int type, int subId, int orientation, Rect frame) {
        super(context);
        this.frame = frame;
        this.orientation = orientation;
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is 4.5% of the smaller given dimension: 1080 by 1920 gives 48.6 pixels.
        paint.setTextSize(Math.min(width, height) * 0.045f);
        paint.setColor(Color.WHITE);
    }

    public void drawTipText(String text, int color) {
        tipText = text == null ? "" : text;
        paint.setColor(color);
        // postInvalidate lets the tip be changed from a worker thread as well as from the UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipText.isEmpty() || frame == null) {
            return;
        }
        // Orientation 0 (landscape) turns the text 90 degrees about a point one text size right of
        // the frame, so it reads down the frame's side at its vertical centre.
        if (orientation == 0) {
            canvas.save();
            canvas.rotate(90, frame.right + paint.getTextSize(), frame.centerY());
            canvas.drawText(tipText, frame.right + paint.getTextSize(), frame.centerY(), paint);
            canvas.restore();
        } else {
            canvas.drawText(tipText, frame.centerX(), frame.top - paint.getTextSize(), paint);
        }
    }
}
