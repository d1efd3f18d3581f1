/*
 * Draws the labels of LETTERS in equal horizontal bands down the view and maps a touch's height to
 * a band. The band under the finger is kept in chosen, drawn in red and sent to the listener
 * whenever it changes. An up or cancel event clears it and calls onNoChooseLetter.
 */
package com.sc.icbc.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


/**
 * Letter index beside the city list: "热" (hot cities) and A-Z from top to bottom. Touching or
 * sliding over a letter reports it; lifting the finger reports that no letter is chosen.
 */
public class SideBar extends View {

    /**
     * The array order is both the drawing order from the top and the index a touch maps to; its 23
     * entries set the band height.
     */
    public static final String[] LETTERS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M",
            "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted label; -1 for none.
     */
    private int chosen = -1;
    private OnChooseLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(dp(context, 11f));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Band height, with the baseline three quarters of the way down each band. With a height
        // of 690, the bands are 30 px and label i is drawn at 30i + 22.5.
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#C7000B") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps touch height to a band: y 100 of 690 gives 100/690*23 ≈ 3.3, so index 3, "C". The
        // cast truncates toward zero, so a finger just above the top still maps to 0. Further out,
        // the index falls outside the array and is ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                invalidate();
                if (listener != null) listener.onNoChooseLetter();
                return true;
            default:
                // Only a change of band is reported, so sliding within one label does not repeat
                // the callback.
                if (index >= 0 && index < LETTERS.length && index != chosen) {
                    chosen = index;
                    invalidate();
                    if (listener != null) listener.onChooseLetter(LETTERS[index]);
                }
                return true;
        }
    }

    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String label);

        void onNoChooseLetter();
    }

    private static int dp(Context context, float value) {
        // Rounds to the nearest pixel: 11 dp at density 3 gives 33.5, cut to 33.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
