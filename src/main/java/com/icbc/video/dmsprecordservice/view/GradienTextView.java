/*
 * startAnimation runs a 0-to-1 animator whose value sets progress. onDraw builds a horizontal
 * gradient: the highlight colour left of progress, the text colour right of it. setTextColor
 * cancels the animator and removes the gradient.
 */
package com.icbc.video.dmsprecordservice.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that is coloured in as a progress bar: startAnimation sweeps the highlight colour over
 * the text in the given direction and time, the rest keeps the text colour.
 */
public class GradienTextView extends AppCompatTextView {

    public static final int HIGHLIGHT = Color.parseColor("#FFC107");

    /**
     * -1 means no sweep; after the animation ends it stays at 1, fully highlighted, until
     * setTextColor resets it.
     */
    private float progress = -1f;
    private Orientation orientation = Orientation.LEFT_TO_RIGHT;
    private ValueAnimator animator;

    public GradienTextView(Context context) {
        super(context);
    }

    public GradienTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation(Orientation orientation, long duration) {
        this.orientation = orientation;
        if (animator != null) {
            // A running sweep is cancelled so that two animators never write progress at once.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Setting a plain text colour ends the sweep. */
    @Override
    public void setTextColor(int color) {
        if (animator != null) {
            animator.cancel();
        }
        progress = -1f;
        getPaint().setShader(null);
        super.setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 0f && getWidth() > 0) {
            float edge = getWidth() * progress;
            int text = getCurrentTextColor();
            // Repeated stops at progress make a hard edge: width 300 and progress 0.4 highlight
            // the first 120 pixels.
            getPaint().setShader(new LinearGradient(0, 0, getWidth(), 0,
                    new int[]{HIGHLIGHT, HIGHLIGHT, text, text},
                    new float[]{0f, progress, progress, 1f}, Shader.TileMode.CLAMP));
            // At progress 0 nothing is highlighted, so the gradient is removed and the text draws
            // plain.
            if (edge <= 0f) {
                getPaint().setShader(null);
            }
        }
        super.onDraw(canvas);
    }
}
