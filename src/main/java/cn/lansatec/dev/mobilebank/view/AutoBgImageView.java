/*
 * An ImageView whose background is wrapped in a single-layer drawable that reacts to the view's
 * state. The background is shaded through a colour filter while enabled and pressed, and drawn at
 * reduced alpha while disabled.
 */
package cn.lansatec.dev.mobilebank.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoBgImageView extends ImageView {

    public AutoBgImageView(Context context)
    {
        super(context);
    }

    public void setBackgroundDrawable(Drawable bg)
    {
        // A null background is passed through as null, and any other drawable is wrapped.
        super.setBackgroundDrawable(bg == null ? null : new SAutoBgButtonBackgroundDrawable(bg));
    }


    public AutoBgImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AutoBgImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // Darkens the background while pressed and fades it while disabled
    public class SAutoBgButtonBackgroundDrawable extends LayerDrawable
    {
        /**
         * Multiplies each colour channel by light grey and adds 1, which darkens the pressed
         * background.
         */
        public ColorFilter _pressedFilter = new LightingColorFilter(Color.LTGRAY, 1);
        /**
         * Alpha 100 of 255 applies while disabled, and 255 restores full opacity when enabled and
         * not pressed.
         */
        public int _disabledAlpha = 100;
        public int _normalAlpha = 255;
        public SAutoBgButtonBackgroundDrawable(Drawable d)
        {
            super(new Drawable[] { d });
        }

        public boolean onStateChange(int[] states)
        {
            boolean enabled = false;
            boolean pressed = false;

            // Scans the state set for the enabled and pressed flags and ignores all others.
            for (int state : states)
                if (state == android.R.attr.state_enabled)
                    enabled = true;
                else if (state == android.R.attr.state_pressed)
                    pressed = true;

            // Mutating first keeps the filter and alpha changes off other drawables that share the
            // same constant state.
            mutate();

            // The pressed branch sets only the filter and leaves alpha as it was.
            if (enabled && pressed)
                setColorFilter(_pressedFilter);
            else if (!enabled)
            {
                setColorFilter(null);
                setAlpha(_disabledAlpha);
            }
            else
            {
                setColorFilter(null);
                setAlpha(_normalAlpha);
            }

            invalidateSelf();

            return super.onStateChange(states);
        }

        /**
         * Returning true makes the view forward its drawable state, without which onStateChange
         * would never be called.
         */
        public boolean isStateful()
        {
            return true;
        }
    }
}
