/*
 * Loads images into ImageViews through Glide and clears Glide's caches. Most show methods tie a
 * request to the given context, apply one of the private RequestOptions builders and target the
 * view; the builders differ in placeholder, error image, size override and memory-cache use, and
 * all of them keep DiskCacheStrategy.ALL.
 */
package com.sc.icbc.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object GlideUtil {

    /**
     * Placeholder and error resource ids with no animation; skipping the memory cache means each
     * load is served from disk or network.
     */
    private fun getRequestOps(loadingId: Int, errorId: Int): RequestOptions {
        return RequestOptions()
            .placeholder(loadingId)
            .error(errorId)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
    }

    /**
     * No placeholder or error image; override asks Glide for exactly width by height pixels
     * instead of the view's measured size.
     */
    private fun getFixRequestOps(width: Int, height: Int): RequestOptions {
        return RequestOptions()
            .dontAnimate()
            .override(width, height)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
    }

    private fun getRequestOps(loadingId: Int): RequestOptions {
        return RequestOptions()
            .placeholder(loadingId)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
    }


    /**
     * Uses whatever the view currently shows as the placeholder, so the old image stays until the
     * new one arrives, and unlike the other builders it keeps the memory cache.
     */
    private fun getRequestOps(loadImage: ImageView): RequestOptions {
        return RequestOptions()
            .placeholder(loadImage.drawable)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
    }


    fun showFixNetImage(context: Context, url: String, width: Int, height: Int, imageView: ImageView) {
        Glide.with(context).load(url).apply(getFixRequestOps(width, height)).into(imageView)
    }

    fun showGif(context: Context, url: String, imageView: ImageView) {
        // Decodes as an animated GIF and passes 0 for both resource ids.
        Glide.with(context).asGif().load(url).apply(getRequestOps(0, 0)).into(imageView)
    }

    fun showNetImage(context: Context, url: String, loadingId: Int, errorId: Int, imageView: ImageView) {
        Glide.with(context).load(Uri.parse(url)).apply(getRequestOps(loadingId, errorId)).into(imageView)
    }

    fun showNetImage(context: Context, url: String, loadingId: Int, imageView: ImageView) {
        Glide.with(context).load(Uri.parse(url)).apply(getRequestOps(loadingId)).into(imageView)
    }

    fun showNetImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(Uri.parse(url)).apply(getRequestOps(imageView)).into(imageView)
    }

    /**
     * The Int is handed to Glide as is, with default options, so it loads as a resource id.
     */
    fun showNetImage(context: Context, uri: Int, imageView: ImageView) {
        Glide.with(context).load(uri).into(imageView)
    }

    @SuppressLint("CheckResult")
    fun clearDiskCache(context: Context) {
        // Glide's disk cache must be cleared off the main thread and its memory cache on it, so
        // clearDiskCache runs on the io scheduler and clearMemory in the main-thread subscriber;
        // the emitter emits itself only as a completion signal.
        Observable.create(ObservableOnSubscribe<ObservableEmitter<*>> { emitter ->
            Glide.get(context).clearDiskCache()
            emitter.onNext(emitter)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Glide.get(context).clearMemory()
            }
    }

    fun showUserHeaderImage(context: Context, url: String, imageView: ImageView) {
        // The current drawable serves as both placeholder and error image, so a failed load leaves
        // the existing header in place; centerCrop fills the view.
        Glide.with(context)
            .load(Uri.parse(url))
            .apply(RequestOptions()
                .placeholder(imageView.drawable)
                .error(imageView.drawable)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
            )
            .into(imageView)
    }

}
