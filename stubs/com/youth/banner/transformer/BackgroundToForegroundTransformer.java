/*
 * Stand-in for banner 1.x (com.youth.banner.transformer.BackgroundToForegroundTransformer), which
 * Maven Central does not serve: the incoming page grows from the back to full size while the
 * outgoing one slides away.
 */
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BackgroundToForegroundTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float width = page.getWidth();
        page.setPivotX(width * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        if (position <= -1f || position >= 1f) {
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setTranslationX(0f);
            return;
        }
        if (position > 0f) {
            // The next page stays in place behind the current one and grows as it comes forward.
            float scale = Math.max(MIN_SCALE, 1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-width * position);
        } else {
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setTranslationX(0f);
        }
    }
}
