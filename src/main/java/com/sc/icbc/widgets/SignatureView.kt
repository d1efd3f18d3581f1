package com.sc.icbc.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import com.sc.icbc.utils.DimensionUtil
import java.io.ByteArrayOutputStream

/**
 * Handwritten signature pad: draws the finger's strokes, clears them, and gives the signature as a
 * Base64 PNG cut to the strokes.
 */
class SignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** True once a stroke has been drawn since the pad was created or cleared. */
    var touched = false
        private set

    private val path = Path()
    private val bounds = RectF()
    private var lastX = 0f
    private var lastY = 0f
    private val paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = DimensionUtil.dpToPx(3f, context)
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        isAntiAlias = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                path.moveTo(x, y)
                if (!touched) {
                    bounds.set(x, y, x, y)
                }
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                path.lineTo(x, y)
                touched = true
            }
            else -> return false
        }
        bounds.union(x, y)
        lastX = x
        lastY = y
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    fun clear() {
        path.reset()
        bounds.setEmpty()
        touched = false
        invalidate()
    }

    /**
     * The strokes drawn on a white ground, cut to their bounds plus [padding] pixels on each side
     * (within the pad), as Base64 of a PNG; null when nothing was drawn.
     */
    fun convertSignToBase64(padding: Int): String? {
        if (!touched || width <= 0 || height <= 0) {
            return null
        }
        val half = paint.strokeWidth / 2
        val left = (bounds.left - half - padding).toInt().coerceIn(0, width - 1)
        val top = (bounds.top - half - padding).toInt().coerceIn(0, height - 1)
        val right = (bounds.right + half + padding).toInt().coerceIn(left + 1, width)
        val bottom = (bounds.bottom + half + padding).toInt().coerceIn(top + 1, height)
        val bitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.translate(-left.toFloat(), -top.toFloat())
        canvas.drawPath(path, paint)
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        bitmap.recycle()
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
