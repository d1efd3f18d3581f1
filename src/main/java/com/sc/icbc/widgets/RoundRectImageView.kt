package com.sc.icbc.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.sc.icbc.R

/**
 * Image view whose two top corners are rounded with a radius read from a dimension resource, while
 * the bottom corners stay square. Each draw renders the normal image into an offscreen bitmap and
 * clears every pixel outside a rounded-rect path there. It then copies the bitmap onto the real
 * canvas and recycles it.
 */
class RoundRectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    val radius = context.resources.getDimensionPixelSize(R.dimen.dp_4).toFloat()
    /**
     * Radii come in x/y pairs clockwise from the top-left. The first four values round the
     * top-left and top-right corners, and the zeros keep the bottom corners square.
     */
    private val radiusArray = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
    /**
     * 绘制圆角
     * @param canvas *
     */
    private fun drawRoundAngle(canvas: Canvas) {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        val path = Path()
        path.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            radiusArray,
            Path.Direction.CW
        )
        // The inverse fill makes the path cover everything outside the rounded rectangle, which
        // the CLEAR mode then erases to transparent.
        path.fillType = Path.FillType.INVERSE_WINDING
        canvas.drawPath(path, paint)
    }

    override fun draw(canvas: Canvas) {
        // createBitmap throws when width or height is 0, so an empty view skips the offscreen
        // pass. Drawing offscreen keeps CLEAR within this view's own pixels.
        if (width <= 0 || height <= 0) {
            super.draw(canvas)
            return
        }
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        var canvas2 = Canvas(bitmap)
        if (bitmap.isRecycled) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            canvas2 = Canvas(bitmap)
        }
        super.draw(canvas2)
        drawRoundAngle(canvas2)
        val paint = Paint()
        paint.xfermode = null
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        // A new full-size bitmap is allocated and recycled on every draw.
        bitmap.recycle()
    }

}
