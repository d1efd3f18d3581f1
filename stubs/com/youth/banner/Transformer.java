/*
 * Stand-in for banner 1.x (com.youth.banner.Transformer), which Maven Central does not serve: the
 * page animations a Banner can be given, as ViewPager.PageTransformer classes.
 */
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.BackgroundToForegroundTransformer;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> BackgroundToForeground =
            BackgroundToForegroundTransformer.class;
}
