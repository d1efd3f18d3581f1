/*
 * Stand-in for banner 1.x (com.youth.banner.loader.ImageLoader), which Maven Central does not
 * serve. The app subclasses it to load each banner image into the ImageView the Banner creates.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
