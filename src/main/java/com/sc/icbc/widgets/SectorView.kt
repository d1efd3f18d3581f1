/*
 * Draws a pie chart centered in the view, with each entry becoming a filled wedge of radius 45 dp
 * whose color and sweep come from that entry. Wedges start at the top (−90°) and follow each other
 * clockwise, each starting where the previous one ended. onSizeChanged records the size used for
 * centering. setData swaps the list and requests a redraw.
 */
package com.sc.icbc.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.sc.icbc.data.bean.CompanyDetailBean.InvListBean
import com.sc.icbc.utils.DimensionUtil

/**
 * Description：扇形图
 */
class SectorView : View {

    private var datas: ArrayList<InvListBean>? = null
    lateinit var paint: Paint
    private var w = 0
    private var h = 0
    lateinit var rectF: RectF

    constructor(context: Context) : super(context) {
        initPaint()
    }

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        initPaint()
    }

    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int)
            : super(context, attributes, defStyleAttr) {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint.setColor(Color.WHITE)

        paint.style = Paint.Style.FILL

        paint.textSize = 30.0f // 字体大小
        paint.isAntiAlias = true//抗锯齿

        rectF = RectF()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Moving the origin to the view center lets the symmetric ±circle rectangle sit in the
        // middle.
        canvas.translate(w / 2f, h / 2f)
        val circle = DimensionUtil.dpToPx(45f, context)

        rectF!!.set(-circle, -circle, circle, circle)

        if (null == datas || datas!!.size == 0) return
        // For example, with sweeps of 90 and 270, the first wedge spans −90° to 0° and the second
        // spans 0° to 270°, closing the circle. Sweeps that add up to less than 360 leave an empty
        // gap.
        var nowAngle = -90f
        for (i in 0..datas!!.size - 1) {
            val bean = datas!!.get(i)
            // Each entry needs a non-null color and angle, because a null in either throws while
            // drawing.
            paint.color = bean.color!!.toInt()
            canvas.drawArc(rectF!!, nowAngle, bean.angle!!.toFloat(), true, paint)
            nowAngle += bean.angle!!.toFloat()

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.w = w
        this.h = h
    }

    fun setData(datas: ArrayList<InvListBean>?) {
        // The caller's list itself is kept. Later edits to it appear only when the view next
        // redraws.
        this.datas = datas
        invalidate()
    }

}
