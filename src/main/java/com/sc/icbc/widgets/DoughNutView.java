/*
 * Draws a doughnut chart sized from the screen width: one coloured ring segment per CircleBean,
 * sized by its percent, with a leader-line label on the selected segment and text in the middle.
 * setData stores a CircleTempleBean and redraws. onMeasure fixes the view size and the radii.
 * onDraw rebuilds the paints and calls drawCircleViews, which draws each segment counterclockwise
 * from the top, saves its sweep angle on the bean and records its Regions, then calls drawTag.
 * drawTag reads those saved sweep angles and mCurrentKind, so it must run after the segment loop.
 */
package com.sc.icbc.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.com.torromex.sccaauthsdk.R;

import com.sc.icbc.utils.CommonUtil;
import com.sc.icbc.utils.DigitalUtil;
import com.sc.icbc.utils.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

public class DoughNutView extends View {

    private float width;
    private float height;
    private float mRadius;
    private Paint mPathPaint; //画笔1

    private CircleTempleBean circleTempleBean;
    /**
     * Running angle in degrees where the next segment starts; -90 is twelve o'clock in canvas
     * angles, where 0 is three o'clock and positive runs clockwise.
     */
    private float startAngle = -90;
    private float mRadiusNormal;
    private float mRadiusOut;
    private float mRadiusIn;
    /**
     * Index of the segment to label: the last bean whose isShowIng is true, or 0 if none is.
     */
    private int mCurrentKind = 0;
    /**
     * Holds two entries per bean, one for each half, in drawing order, so bean i owns entries 2i
     * and 2i+1; it is rebuilt on every draw.
     */
    private List<Region> regions = new ArrayList<>();
    private float zLineLength = 0;
    //文字大小初始为32
    private float TEXT_NORMAL_SIZE = 32;
    private String defaultTagName = "圆圆圆圆";
    private Paint tagNamePaint;
    private Paint pricePaint;
    private Context context;
    /**
     * Distance from the centre to where the label's leader line starts, just beyond mRadiusOut.
     */
    private float mPointRadius;

    public DoughNutView(Context context) {
        this(context, null);
    }

    public DoughNutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoughNutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        circleTempleBean = new CircleTempleBean();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All paints are recreated on each draw, so the colour drawTag sets on tagNamePaint does
        // not carry into the next frame.
        mPathPaint = new Paint();
        mPathPaint.setAntiAlias(true); // 抗锯齿
        mPathPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        //描边并填充
        mPathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Reset so every draw starts at the top; drawCircleViews advances it segment by segment.
        startAngle = -90;

        tagNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tagNamePaint.setColor(Color.parseColor("#999999"));
        tagNamePaint.setTextSize(DimensionUtil.spToPx(10, context));
        tagNamePaint.setTextAlign(Paint.Align.CENTER);

        pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pricePaint.setColor(Color.parseColor("#333333"));
        pricePaint.setTextSize(DimensionUtil.spToPx(TEXT_NORMAL_SIZE, context));

        if (circleTempleBean != null && circleTempleBean.getCircleBeans() != null && circleTempleBean.getCircleBeans().size() != 0) {
            drawCircleViews(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored. For a 1080 px screen: height 720, mRadiusNormal 262.08,
        // mRadiusOut 273.6, mRadiusIn 220.32, mPointRadius 285.12.
        width = CommonUtil.getScreenWidth(context);
        height = 500f * width / 750;
        mRadiusNormal = 182f * width / 750;
        mRadiusOut = 190f * width / 750;
        mRadiusIn = 153f * width / 750;
        mPointRadius = 198f * width / 750;
        setMeasuredDimension((int) width, (int) height);
        zLineLength = DimensionUtil.dpToPx(15, context);
    }

    private void drawCircleViews(Canvas canvas) {
        regions.clear();
        mCurrentKind = 0;
        if (circleTempleBean.getCircleBeans() == null) {
            return;
        }
        for (int i = 0; i < circleTempleBean.getCircleBeans().size(); i++) {
            CircleBean circleBean = circleTempleBean.getCircleBeans().get(i);
            // A null bean ends drawing here, so the later segments and drawTag are both skipped.
            if (circleBean == null) {
                return;
            }
            // A negative sweep makes arcs run counterclockwise; for example, percent 0.25 gives
            // -90 degrees. A null percent gives a zero-width segment.
            float sweepAngle = circleBean.getPercent() != null ? -circleBean.getPercent() * 360 : 0.0f;
            circleBean.setSweepAngle(sweepAngle);
            mPathPaint.setColor(circleBean.getCircleColor());
            if (circleBean.isShowIng()) {
                mCurrentKind = i;
            }
            // The selected segment uses the larger outer radius, so it sticks out by mRadiusOut -
            // mRadiusNormal.
            mRadius = circleBean.isShowIng() ? mRadiusOut : mRadiusNormal;
            RectF mRectFOut = new RectF(width / 2 - mRadius, height / 2 - mRadius, width / 2 + mRadius, height / 2 + mRadius);
            Path pathOut = new Path();
            float p1X = mRectFOut.centerX();
            float p1Y = mRectFOut.centerY();
            pathOut.moveTo(p1X, p1Y);
            // This builds a wedge from the centre over the first half of the sweep; closing the
            // path returns it to the centre.
            pathOut.arcTo(mRectFOut, startAngle, sweepAngle / 2);
            pathOut.computeBounds(mRectFOut, true);
            pathOut.close();

            RectF mRectFIn = new RectF(width / 2 - mRadiusIn, height / 2 - mRadiusIn, width / 2 + mRadiusIn, height / 2 + mRadiusIn);
            Path pathIn = new Path();
            float p2X = mRectFIn.centerX();
            float p2Y = mRectFIn.centerY();
            pathIn.moveTo(p2X, p2Y);
            pathIn.arcTo(mRectFIn, startAngle, sweepAngle / 2);
            pathIn.computeBounds(mRectFIn, true);
            pathIn.close();

            Path finalPath = new Path();
            // Removing the inner wedge leaves only the band between mRadiusIn and mRadius.
            finalPath.op(pathOut, pathIn, Path.Op.DIFFERENCE);
            RectF mRectFFinal = new RectF();
            Region region = new Region();
            finalPath.computeBounds(mRectFFinal, true);
            finalPath.close();
            // The Region is the path clipped to its integer bounding box, so a touch point can be
            // tested against the segment's shape.
            region.setPath(
                    finalPath,
                    new Region(
                            (int) mRectFFinal.left, (int) mRectFFinal.top, (int) mRectFFinal.right, (int) mRectFFinal.bottom
                    )
            );
            regions.add(region);
            canvas.drawPath(finalPath, mPathPaint);

            //画分割线
            startAngle += sweepAngle / 2;
            // startAngle is now at the segment's midpoint. The second half starts 1 degree back
            // inside the first half and sweeps sweep/2 - 1, so it ends exactly at the segment's
            // end. For example, start -90 with sweep -90 gives a first half from -90 to -135 and a
            // second half from -134 to -180; a zero sweep gives an empty arc.
            Path pathOut2 = new Path();
            RectF mRectFOut2 = new RectF(width / 2 - mRadius, height / 2 - mRadius, width / 2 + mRadius, height / 2 + mRadius);
            pathOut2.moveTo(p1X, p1Y);
            pathOut2.arcTo(mRectFOut2, startAngle + 1, sweepAngle < 0 ? (sweepAngle / 2 - 1) : 0);
            pathOut2.computeBounds(mRectFOut2, true);
            pathOut2.close();
            Path pathIn2 = new Path();
            RectF mRectFIn2 = new RectF(width / 2 - mRadiusIn, height / 2 - mRadiusIn, width / 2 + mRadiusIn, height / 2 + mRadiusIn);
            pathIn2.moveTo(p2X, p2Y);
            pathIn2.arcTo(mRectFIn2, startAngle + 1, sweepAngle < 0 ? (sweepAngle / 2 - 1) : 0);
            pathIn2.computeBounds(mRectFIn2, true);
            pathIn2.close();

            Path finalPath2 = new Path();
            finalPath2.op(pathOut2, pathIn2, Path.Op.DIFFERENCE);
            RectF mRectFFinal2 = new RectF();
            Region region2 = new Region();
            finalPath2.computeBounds(mRectFFinal2, true);
            finalPath2.close();
            region2.setPath(
                    finalPath2,
                    new Region(
                            (int) mRectFFinal2.left, (int) mRectFFinal2.top, (int) mRectFFinal2.right, (int) mRectFFinal2.bottom
                    )
            );
            regions.add(region2);
            canvas.drawPath(finalPath2, mPathPaint);

            // After both halves, startAngle equals the segment's start plus its full sweep, which
            // is where the next segment begins.
            startAngle += sweepAngle / 2;
        }
        // Must follow the loop, because drawTag uses the sweep angles and the mCurrentKind it set.
        drawTag(canvas);
    }

    /**
     * 画当前选中部分的标签和中间文字
     */
    private void drawTag(Canvas canvas) {
        List<CircleBean> circleBeans = circleTempleBean.getCircleBeans();
        if (circleBeans == null) {
            return;
        }
        if (circleBeans.isEmpty()) {
            return;
        }
        String tagName = circleBeans.get(mCurrentKind).getName();
        Float percentValue = 0.0f;
        if (circleBeans.size() > mCurrentKind && circleBeans.get(mCurrentKind).getPercent() != null) {
            percentValue = circleBeans.get(mCurrentKind).getPercent();
        }
        // Rounds to two decimals of a percent: 0.12345 becomes round(1234.5) = 1235, then 12.35.
        String percent = DigitalUtil.save2Percent(Math.round(percentValue * 10000.0) / 100.0);
        String price = circleTempleBean.getCenterData();
        if (TextUtils.isEmpty(price)) {
            price = "";
        }
        if (circleTempleBean.getCurrentCircleType() == 2 && !price.isEmpty()) {
            // For type 2 the centre data is parsed as a number; non-numeric text throws
            // NumberFormatException.
            price = DigitalUtil.formatToSepara(Double.parseDouble(price));
        }
        float nowAngle = -90;
        //累加扫过的角度，得到当前部分中线所在的角度
        for (int i = 0; i < mCurrentKind + 1; i++) {
            nowAngle += circleTempleBean.getCircleBeans().get(i).getSweepAngle();
        }
        // This gives the midpoint angle of the selected segment. For percents 0.25 and 0.5 with
        // index 1: -90 - 90 - 180 = -360, then +90 gives -270.
        nowAngle -= circleTempleBean.getCircleBeans().get(mCurrentKind).getSweepAngle() / 2;
        // Point at mPointRadius along the midpoint angle; -270 gives cos 0 and sin 1, which is
        // straight below the centre.
        float pointX = width / 2 + mPointRadius * (float) Math.cos(nowAngle / 180 * Math.PI);
        float pointY = height / 2 + mPointRadius * (float) Math.sin(nowAngle / 180 * Math.PI);
        //文字在圆饼左半边的时候要绘制到左边
        if (percentValue > 0) {
            //斜线方向取所在象限的对角方向
            nowAngle = nowAngle < -90 && nowAngle >= -180 ? -135 :
                    (nowAngle < -180 && nowAngle > -270 ? -225 :
                            (nowAngle <= -270 && nowAngle >= -360) ? -315 :
                                    -45);
            //斜线
            float endX = pointX + zLineLength * (float) Math.cos(nowAngle / 180 * Math.PI);
            // nowAngle has been snapped to a diagonal: [-180,-90) to -135, (-270,-180) to -225,
            // [-360,-270] to -315, anything else to -45. -270 becomes -315, where cos and sin are
            // both about 0.707, so the leader goes down and right by zLineLength.
            float endY = pointY + zLineLength * (float) Math.sin(nowAngle / 180 * Math.PI);
            Path path = new Path();
            Paint paint = new Paint();
            paint.setColor(circleTempleBean.getCircleBeans().get(mCurrentKind).getCircleColor());
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            path.moveTo(pointX, pointY);
            path.lineTo(endX, endY);
            //横线
            float lineLength = 0;
            // Names of four characters or fewer use the width of the four-character default, which
            // sets a minimum horizontal line length.
            if (tagName != null && tagName.length() > 4) {
                lineLength = tagNamePaint.measureText(tagName);
            } else {
                lineLength = tagNamePaint.measureText(defaultTagName);
            }
            float nameX = endX + lineLength;
            // Name and percentage are centred on the midpoint of the horizontal line.
            float percentX = endX + lineLength / 2;
            // Only -135 and -225 point left; in those cases the horizontal line and the text
            // mirror to the left.
            if (nowAngle < -90 && nowAngle > -270) {
                nameX = endX - lineLength;
                percentX = endX - lineLength / 2;
            }
            path.lineTo(nameX, endY);
            canvas.drawPath(path, paint);
            //画标签名字
            Rect rect = new Rect();
            if (tagName != null) {
                tagNamePaint.getTextBounds(tagName, 0, tagName.length(), rect);
                canvas.drawText(tagName, percentX, endY - DimensionUtil.dpToPx(6, context), tagNamePaint);

            }
            //画占比
            tagNamePaint.setColor(Color.parseColor("#333333"));
            // Set just above, the darker colour applies to the percentage line and lasts until
            // onDraw recreates the paint.
            canvas.drawText(percent, percentX, endY + DimensionUtil.spToPx(10, context) + DimensionUtil.dpToPx(4, context), tagNamePaint);
        }
        /**
         * 绘制文字阶段
         */
        Rect rect = new Rect();
        // Text height is measured at the size before any shrinking and is used to space both
        // centre lines.
        pricePaint.getTextBounds(price, 0, price.length(), rect);
        int textHeight = rect.height();
        float textLength = pricePaint.measureText(price);
        // Shrinks the text by 1 sp at a time until it fits the inner diameter minus 4 px; an empty
        // string measures 0, so the loop does not run.
        while (textLength > 2 * mRadiusIn - 4) {
            TEXT_NORMAL_SIZE -= 1;
            pricePaint.setTextSize(DimensionUtil.spToPx(TEXT_NORMAL_SIZE, context));
            textLength = pricePaint.measureText(price);
        }
        //圆圈内画中心数据
        pricePaint.setTextAlign(Paint.Align.CENTER);
        // The value's baseline sits half a text height plus 7 dp plus 5 px below the centre; the
        // title below mirrors this above the centre.
        canvas.drawText(price, width / 2, height / 2 + (textHeight >> 1) + DimensionUtil.dpToPx(7, context) + 5, pricePaint);
        //画中心标题
        pricePaint.setTextSize(DimensionUtil.spToPx(14, context));
        pricePaint.setColor(Color.parseColor("#999999"));
        String centerTitle = circleTempleBean.getCenterTitle();
        if (TextUtils.isEmpty(centerTitle)) {
            // With no title, drawing ends after the centre value.
            return;
        }
        canvas.drawText(centerTitle, width / 2, height / 2 - (textHeight >> 1) - DimensionUtil.dpToPx(7, context) + 5, pricePaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * A null argument is accepted because onDraw checks for it. invalidate only redraws; the size
     * depends on the screen width alone.
     */
    public void setData(CircleTempleBean circleTempleBean) {
        this.circleTempleBean = circleTempleBean;
        invalidate();
    }
}
