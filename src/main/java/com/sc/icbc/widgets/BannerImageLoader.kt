/*
 * Adapts the banner's image loading to GlideUtil, turning each path into a string and loading it
 * as a network image.
 */
package com.sc.icbc.widgets

import android.content.Context
import android.widget.ImageView
import com.sc.icbc.utils.GlideUtil
import com.youth.banner.loader.ImageLoader

class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        GlideUtil.showNetImage(context, path.toString(), imageView)
    }
}
