/*
 * Draws one row for each investor entry: a 120-degree wedge in the entry's color with a small
 * white wedge over its center. To its right it draws the name, cut to five characters plus an
 * ellipsis, and a formatted percentage. setData stores the list and requests a redraw. onDraw
 * reads the current height, derives the wedge radius and text offset in dealData, and then draws
 * every row in drawViews. Nothing is drawn while the list is null or empty.
 */
package com.sc.icbc.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.sc.icbc.data.bean.CompanyDetailBean.InvListBean
import com.sc.icbc.utils.CommonUtil
import com.sc.icbc.utils.DimensionUtil
import com.sc.icbc.utils.StringUtil.Companion.notEmpty

/**
 * description: 股权穿透图 圆形
 */
class RingView : View {


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attirbutes: AttributeSet?) : super(context, attirbutes) {
        init(context)
    }

    lateinit var mTagPaint: Paint
    lateinit var mTextPaint: Paint
    private var r = 0f
    lateinit var mRectF: RectF
    private var mMargin = 0f
    private var mTextMargin = 0f
    private var maxTextLength = 0f
    private var datas: ArrayList<InvListBean>? = null

    private val mColors = intArrayOf(Color.BLUE, Color.DKGRAY, Color.CYAN, Color.RED, Color.GREEN, Color.YELLOW)

    private val text = "营商通"
    private var heightValue:Number=0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {


    }




    private fun  init(context: Context) {
        datas = ArrayList<InvListBean>()
        mTagPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTagPaint.color = Color.RED
        mTagPaint.style = Paint.Style.FILL
        mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTextPaint.setColor(Color.BLACK)
        mTextPaint.textSize = DimensionUtil.spToPx(14f, context)
        // This is the width of the fixed reference string, used as a constant column width so
        // every percentage starts at the same x whatever the name's length.
        maxTextLength = mTextPaint.measureText(text)
        mRectF = RectF()
        mMargin = DimensionUtil.dpToPx(6f, context)


    }

    private fun dealData() {

        val divafloat = 6f
        // The height is split into six bands. For example, with a height of 600 px and a margin
        // that converts to 12 px, r = 600 / 6 − 12 = 88 px.
        r = this.heightValue.toFloat() / divafloat - mMargin

        // The text column starts right of the wedge. With r = 88, 2·r·sin(1.0467) is about 152 px,
        // and 6 dp is added to that.
        mTextMargin = (r * Math.sin(1.0466666666666666) * 2).toFloat() + DimensionUtil.dpToPx(6f, context)
    }


    private fun drawViews(canvas: Canvas) {
        val mCurrentInt = datas!!.size - 1
        for (i in 0..mCurrentInt) {
            val bean = datas!![i] as InvListBean
            // Row centers step down by r + margin each time. With r = 88 and margin 12, rows sit
            // at y = 100, 200, 300 and so on.
            val y = mMargin * (i + 1) + r * (i + 1) //外层圆到轴的距离

            canvas.save() // 保存现场
            // Centering at x = r puts the wedge's bounding square flush with the left edge. The
            // −150° to −30° sweep draws a wedge that opens upward from the center.
            canvas.translate(r, y)
            mRectF.set(-r, -r, r, r)

            // 画圆
            mTagPaint.color = bean.color
            canvas.drawArc(mRectF, -150f, 120f, true, mTagPaint)
            canvas.restore()
            canvas.save()
            val offset = 1f
            canvas.translate(r + offset,  y + offset)
            mTagPaint.color = Color.WHITE
            var size = 2f
            var div = 5f
            // The white wedge has radius 2r/5 (35.2 px when r = 88) and is shifted by one pixel,
            // so it blanks the inner part of the colored wedge.
            mRectF.set(-r * size / div, -r * size / div, r * size / div, r * size / div)
            canvas.drawArc(mRectF, -150f, 120f, true, mTagPaint)
            canvas.restore()
            //画文字
            canvas.save()
            val percent = CommonUtil.save2Percent(bean.percentage)
            val textBounds = Rect()

            // Empty names are replaced and long ones are truncated in the bean itself, so the list
            // passed to setData is changed. Once a name is truncated, later draws keep it the
            // same.
            if (TextUtils.isEmpty(bean.name)){
               bean.name = ""
            }else if(bean.name!!.length > 5){
                bean.name = bean.name!!.substring(0,5) + "..."
            }
            // Only textBounds.left is used. It cancels the glyph's left bearing so the name starts
            // exactly at mTextMargin.
            mTextPaint.getTextBounds(bean.name, 0, notEmpty(bean.name).length, textBounds)
            // The text baseline sits r/5 above the row center.
            canvas.drawText(notEmpty(bean.name), -textBounds.left + mTextMargin, y - r / 5, mTextPaint)
            canvas.drawText(
                percent,
                -textBounds.left + mTextMargin + maxTextLength + DimensionUtil.dpToPx(50f, context),
                y - r / 5,
                mTextPaint
            )

            canvas.save()
            canvas.restore()
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The height is refreshed on every draw, so the radius follows the view's current size.
        heightValue = height
        if (datas == null) return
        if (datas!!.size == 0) return
        dealData()
        drawViews(canvas)
    }

    fun setData(datas: ArrayList<InvListBean>?) {
        this.datas = datas
        invalidate()
    }
}
