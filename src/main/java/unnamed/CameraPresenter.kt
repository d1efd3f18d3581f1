package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Cuts a camera photo down to the crop frame and saves it as a JPEG file. The photo comes from the
 * sensor in landscape while the screen is portrait, so it is turned by 90 degrees first; the scales
 * are the frame's edges as fractions of the preview's width and height.
 */
class CameraPresenter(mActivity: Activity, mView: CameraView) : BasePresenter<CameraView>(mActivity, mView) {

    fun cropPicture(bytes: ByteArray, leftScale: Float, rightScale: Float, topScale: Float, bottomScale: Float) {
        val target = File(activity.cacheDir, "camera_" + System.currentTimeMillis() + ".jpg")
        val d = Observable.fromCallable { crop(bytes, leftScale, rightScale, topScale, bottomScale, target) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onFileReady(it) }, { view.onCancelled() })
        addDisposable(d)
    }

    private fun crop(bytes: ByteArray, left: Float, right: Float, top: Float, bottom: Float, target: File): File {
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw IllegalArgumentException("not an image")
        val upright = if (photo.width > photo.height) {
            val matrix = Matrix()
            matrix.postRotate(90f)
            Bitmap.createBitmap(photo, 0, 0, photo.width, photo.height, matrix, true)
        } else photo
        val x = (upright.width * left.coerceIn(0f, 1f)).toInt()
        val y = (upright.height * top.coerceIn(0f, 1f)).toInt()
        val width = ((upright.width * right.coerceIn(0f, 1f)).toInt() - x).coerceAtLeast(1)
        val height = ((upright.height * bottom.coerceIn(0f, 1f)).toInt() - y).coerceAtLeast(1)
        val cropped = Bitmap.createBitmap(upright, x, y,
            width.coerceAtMost(upright.width - x), height.coerceAtMost(upright.height - y))
        FileOutputStream(target).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return target
    }
}
