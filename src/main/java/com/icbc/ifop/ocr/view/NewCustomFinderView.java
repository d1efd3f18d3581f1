/*
 * Draws a camera-scan overlay over a preview. getPublicFrame picks a target rectangle from a card
 * type code, the orientation and a same-screen flag, and drawLine paints around that rectangle.
 * onDraw captures the canvas size once into static fields, chooses landscape or portrait from the
 * static directtion and the canvas aspect, and then calls drawLine. In mode 0 the area outside a
 * rounded frame is dimmed and corner markers and optional side bars are drawn; in mode 1 the
 * quadrilateral in fourLines is outlined, or a dashed guide is shown when every corner equals the
 * (barWidth, barHeight) sentinel. setFourLines swaps in new corners and schedules a redraw, and
 * the size, orientation, frame color and same-screen flag are static, so every instance shares
 * them.
 */
package com.icbc.ifop.ocr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.icbc.ifop.ocr.utils.CardScreenUtil;

import kernal.idcard.android.Frame;

/**
 * 识别取景框视图，绘制遮罩、识别框和检测到的边线
 */
public class NewCustomFinderView extends View {

    /**
     * Alpha steps cycled by scannerAlpha in the type-3000 branch of drawLine; the ramp rises from
     * 0 to 255 and falls back, so the index wraps smoothly after its 8 entries.
     */
    public static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Delay in milliseconds before the redraw that setFourLines posts.
     */
    public static final long ANIMATION_DELAY = 50L;

    /**
     * Single paint reused across drawLine calls; branches change its color, stroke, alpha and path
     * effect, and only the dashed-guide branches call reset, so other settings carry over to later
     * draws.
     */
    public Paint paint;
    public int slideTop;
    public int slideTop1;
    public int slideBottom;
    public int scannerAlpha;
    /**
     * Rectangle from the most recent getPublicFrame call in drawLine; getFrame returns it, and it
     * stays null until the first draw.
     */
    public Rect frame;

    /**
     * When one of these four flags is 1, drawLine adds a bar along that side of the frame, but
     * only in mode 0 and for types other than 3000; the second constructor sets all four from one
     * argument.
     */
    public int checkLeftFrame = 0;
    public int checkTopFrame = 0;
    public int checkRightFrame = 0;
    public int checkBottomFrame = 0;
    /**
     * Card type code that selects the frame geometry in getPublicFrame and, for 3000, the
     * bar-style frame in drawLine.
     */
    public int idcardType = 2;
    /**
     * Draw mode: 0 dims the area outside a rounded frame and draws corner markers, 1 draws the
     * detected quadrilateral from fourLines; other values skip both.
     */
    public int nCropType = 0;


    /**
     * Sentinel point: when every corner in fourLines equals this pair (axes swapped in portrait),
     * drawLine treats it as no detection and shows the dashed guide instead.
     */
    public int barWidth;
    public int barHeight;

    /**
     * Static width used to mirror detector Y values in portrait as x = portraitWidth − Y; it is
     * only read in this class.
     */
    public static int portraitWidth;
    /**
     * Static orientation that onDraw compares with the Surface.ROTATION_* values; the second
     * constructor overwrites it for every instance.
     */
    public static int directtion = 0;
    /**
     * Static frame color; 0 selects the default 0xffee4156 and any other value is used as an ARGB
     * color. The second constructor resets it to 0.
     */
    public static int FRAMECOLOR = 0;

    /**
     * Static flag passed to getPublicFrame as isSameSc; in portrait it switches most card types to
     * a wide frame spanning 2.5%–97.5% of the width.
     */
    public static boolean isSameScreen = false;

    /**
     * Detected corner coordinates; setFourLines replaces the whole object and only mode 1 reads
     * it.
     */
    public Frame fourLines = new Frame();


    /**
     * Only stores the type; nothing is invalidated, so the new frame appears on the next redraw.
     */
    public void setIdcardType(int pointType) {
        idcardType = pointType;
    }



    /**
     * Direction 0 means portrait and any other value means landscape; the rectangle comes in the
     * same pixel space that drawLine paints in, and every branch assigns it, so the result is
     * never null.
     */
    public static Rect getPublicFrame(int idcardType, int width, int height,
                                      int direction, boolean isSameSc) {
        Rect newRect = new Rect();

        boolean isportrait = false;
        if (direction == 0) {
            isportrait = true;
        }

        // Type 3000 in landscape spans 20%–85% of the width across the middle third of the height,
        // so 1920x1080 gives (384, 360, 1632, 720); in portrait it spans 5%–95% of the width and
        // 40%–60% of the height.
        if (idcardType == 3000) {
            if (!isportrait) {
                newRect = new Rect((int) (width * 0.20), height / 3,
                        (int) (width * 0.85), (height * 2) / 3);
            } else {
                if (isSameSc) {
                    newRect = new Rect((int) (width * 0.05),
                            (int) (height * 0.4), (int) (width * 0.95),
                            (int) (height * 0.6));
                } else {
                    newRect = new Rect((int) (width * 0.05),
                            (int) (height * 0.4), (int) (width * 0.95),
                            (int) (height * 0.6));
                }

            }
        } else if (idcardType == 2
                || idcardType == 4
                || idcardType == 1013 || idcardType == 22
                || idcardType == 1030 || idcardType == 1031
                || idcardType == 1032 ||
                idcardType == 1005 || idcardType == 1001
                || idcardType == 2001 || idcardType == 2004
                || idcardType == 2002 || idcardType == 2003
                || idcardType == 14 || idcardType == 15 || idcardType == 25
                || idcardType == 26) {

            if (!isportrait) {//横屏
                // Type 2 in landscape is a centred box 0.997·height wide and 0.629·height tall;
                // each sum is cast to int before integer division by 2, so 1920x1080 gives left
                // 843/2 = 421, top 400/2 = 200, right 2996/2 = 1498 and bottom 1759/2 = 879.
                if (idcardType == 2) {
                    newRect = new Rect((int) (width - 0.997 * height) / 2,
                            (int) (height - 0.629 * height) / 2,
                            (int) (width + 0.997 * height) / 2,
                            (int) (height + 0.629 * height) / 2);
                } else {
                    // Other types in this group span 20%–85% of the width and are vertically
                    // centred with a height of 0.41004673·width.
                    newRect = new Rect((int) (width * 0.20),
                            (int) (height - 0.41004673 * width) / 2,
                            (int) (width * 0.85),
                            (int) (height + 0.41004673 * width) / 2);
                }
            } else {//竖屏
                // In same-screen portrait the frame spans 2.5%–97.5% of the width and is
                // vertically centred with a height of 0.59375·width.
                if (isSameSc) {
                    newRect = new Rect((int) (width * 0.025),
                            (int) (height - 0.59375 * width) / 2,
                            (int) (width * 0.975),
                            (int) (height + 0.59375 * width) / 2);
                } else {
                    // Type 2 in portrait swaps the landscape proportions to 0.629·width wide and
                    // 0.997·width tall, centred, so 1080x1920 gives (200, 421, 879, 1498).
                    if (idcardType == 2) {
                        newRect = new Rect((int) (width - 0.629 * width) / 2,
                                (int) (height - 0.997 * width) / 2,
                                (int) (width + 0.629 * width) / 2,
                                (int) (height + 0.997 * width) / 2);
                    } else {
                        // Other portrait types are 0.41004673·height wide, centred horizontally,
                        // and span 20%–85% of the height.
                        newRect = new Rect(
                                (int) (width - 0.41004673 * height) / 2,
                                (int) (height * 0.2),
                                (int) (width + 0.41004673 * height) / 2,
                                (int) (height * 0.85));
                    }

                }
            }
        } else if (idcardType == 5
                || idcardType == 6) {
            // Types 5 and 6 follow the shapes of the group above but with 24%–81% spans instead of
            // 20%–85%, and a height of 0.64·width in same-screen portrait.
            if (!isportrait) {
                newRect = new Rect((int) (width * 0.24),
                        (int) (height - 0.41004673 * width) / 2,
                        (int) (width * 0.81),
                        (int) (height + 0.41004673 * width) / 2);
            } else {
                if (isSameSc) {
                    newRect = new Rect((int) (width * 0.025),
                            (int) (height - 0.64 * width) / 2,
                            (int) (width * 0.975),
                            (int) (height + 0.64 * width) / 2);
                } else {
                    newRect = new Rect(
                            (int) (width - 0.41004673 * height) / 2,
                            (int) (height * 0.24),
                            (int) (width + 0.41004673 * height) / 2,
                            (int) (height * 0.81));
                }
            }
        } else {
            // Any other type falls back to a 0.45 ratio; landscape 1920x1080 gives top
            // (1080−864)/2 = 108 and bottom 1944/2 = 972, between 20% and 85% of the width.
            if (!isportrait) {
                // 横屏
                newRect = new Rect((int) (width * 0.20),
                        (int) (height - 0.45 * width) / 2,
                        (int) (width * 0.85),
                        (int) (height + 0.45 * width) / 2);

            } else {
                // 竖屏
                if (isSameSc) {
                    newRect = new Rect((int) (width * 0.025),
                            (int) (height - 0.659 * width) / 2,
                            (int) (width * 0.975),
                            (int) (height + 0.659 * width) / 2);
                } else {
                    newRect = new Rect(
                            (int) (width - 0.45 * height) / 2,
                            (int) (height * 0.2),
                            (int) (width + 0.45 * height) / 2,
                            (int) (height * 0.85));
                }
            }
        }

        return newRect;
    }

    /**
     * Recomputes the frame on every call from the given size and the static isSameScreen, mapping
     * isportrait true to direction 0, then paints in order: the mask (mode 0), then the bars,
     * corners or detected quad, then the optional check bars.
     */
    public void drawLine(Canvas canvas, int width, int height,
                         boolean isportrait) {

        frame = getPublicFrame(idcardType, width, height,
                (isportrait == true) ? 0 : 1, isSameScreen);

        if (frame == null) {
            return;
        }

        if (!isFirst) {
            isFirst = true;
            slideTop = (int) (height / 3);
            slideBottom = (int) (2 * height / 3);

            slideTop1 = width / 2;

        }

        // 画遮屏区域
        if (nCropType == 0) {
            // save and restore confine the DIFFERENCE clip to the mask fill, so the frame and
            // corners drawn afterwards are not clipped.
            canvas.save();
            paint.setColor(Color.argb(0x30, 0, 0, 0));

            Path path = new Path();
            float[] radius = {25, 25, 25, 25, 25, 25, 25, 25};
            path.addRoundRect(
                    new RectF(frame.left, frame.top, frame.right, frame.bottom),
                    radius, Path.Direction.CW);

            // Clipping out the rounded frame (all corner radii 25) leaves the full-canvas fill
            // below covering only the area outside it, so the frame interior stays undimmed.
            canvas.clipPath(path, Region.Op.DIFFERENCE);

            canvas.drawRect(new RectF(0, 0, width, height), paint);
            canvas.restore();
        }

        // 画瞄准框
        paint.setColor(0xffee4156);
        // The color chosen here is used by the type-3000 bars, the detected-quad edges and the
        // check bars.
        if (FRAMECOLOR == 0) {
            paint.setColor(0xffee4156);
        } else {
            paint.setColor(FRAMECOLOR);
        }

        if (idcardType == 3000) {
            // Four bars FRAME_LINE_WIDTH (4 px) thick: the vertical ones run from left+2 to left+6
            // and from right−6 to right−2, and the horizontal ones lie on the top edge and just
            // below the bottom edge.
            canvas.drawRect(frame.left + FRAME_LINE_WIDTH - 2, frame.top, frame.right - FRAME_LINE_WIDTH
                    + 2, frame.top + FRAME_LINE_WIDTH, paint);
            canvas.drawRect(frame.left + FRAME_LINE_WIDTH - 2, frame.top, frame.left + FRAME_LINE_WIDTH
                    + 2, frame.bottom + FRAME_LINE_WIDTH, paint);
            canvas.drawRect(frame.right - FRAME_LINE_WIDTH - 2, frame.top, frame.right
                    - FRAME_LINE_WIDTH + 2, frame.bottom + FRAME_LINE_WIDTH, paint);
            canvas.drawRect(frame.left + FRAME_LINE_WIDTH - 2, frame.bottom, frame.right - FRAME_LINE_WIDTH
                    + 2, frame.bottom + FRAME_LINE_WIDTH, paint);

            // The alpha index steps through 0 to 7 and wraps from 7 back to 0; the alpha stays on
            // the paint for whatever is drawn with it next.
            paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;

        } else if (nCropType == 0) {

            // Corner arm length is 11.73% of the height in landscape or of the width in portrait,
            // so a width of 1080 gives (int)126.684 = 126.
            int mCornerLength = 0;
            if (!isportrait) {
                mCornerLength = (int) ((height) * 0.1173);
            } else {
                mCornerLength = (int) ((width) * 0.1173);
            }

            // Corner markers use their own fixed red stroke paint, so FRAMECOLOR does not affect
            // them.
            Paint p = new Paint();
            p.setColor(Color.parseColor("#FE4C46"));
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(8);

            //左上角
            RectF cornerOval = new RectF(frame.left + 3, frame.top + 3, frame.left + 3 + 46,
                    frame.top + 3 + 46);
            // Each corner is a quarter arc of radius 23 inside a 46 px square inset 3 px, with
            // straight arms of mCornerLength starting where the arc ends; the arms are 1 px rects
            // widened by the 8 px stroke.
            canvas.drawArc(cornerOval, 180, 90, false, p);
            canvas.drawRect(frame.left + 3, frame.top + 3 + 23, frame.left + 4,
                    frame.top + 3 + 23 + mCornerLength, p);
            canvas.drawRect(frame.left + 3 + 23, frame.top + 3, frame.left + 3 + 23 + mCornerLength,
                    frame.top + 4, p);

            //右上角
            RectF cornerOval1 = new RectF(frame.right - 3 - 46, frame.top + 3, frame.right - 3,
                    frame.top + 3 + 46);
            canvas.drawArc(cornerOval1, -90, 90, false, p);
            canvas.drawRect(frame.right - 3 - 23 - mCornerLength, frame.top + 3, frame.right - 3 - 23,
                    frame.top + 4, p);
            canvas.drawRect(frame.right - 4, frame.top + 23, frame.right - 3,
                    frame.top + 23 + mCornerLength, p);

            //左下角
            RectF cornerOval2 = new RectF(frame.left + 3, frame.bottom - 3 - 46, frame.left + 3 + 46,
                    frame.bottom - 3);
            // A start of −180 with a −90 sweep runs counterclockwise from the left point down to
            // the bottom point, giving the lower-left quarter.
            canvas.drawArc(cornerOval2, -180, -90, false, p);
            canvas.drawRect(frame.left + 3, frame.bottom - 3 - 23 - mCornerLength, frame.left + 4,
                    frame.bottom - 3 - 23, p);
            canvas.drawRect(frame.left + 3 + 23, frame.bottom - 4, frame.left + 3 + 23 + mCornerLength,
                    frame.bottom - 3, p);

            //右下角
            RectF cornerOval3 = new RectF(frame.right - 3 - 46, frame.bottom - 3 - 46, frame.right - 3,
                    frame.bottom - 3);
            canvas.drawArc(cornerOval3, 0, 90, false, p);
            canvas.drawRect(frame.right - 3 - 23 - mCornerLength, frame.bottom - 4, frame.right - 3 - 23,
                    frame.bottom - 3, p);
            canvas.drawRect(frame.right - 4, frame.bottom - 3 - 23 - mCornerLength, frame.right - 3,
                    frame.bottom - 3 - 23, p);

            //画圆
            Paint p1 = new Paint();
            // Semi-transparent black dot centred at 49.5% of the width and 18.76% of the width
            // below the frame, with a radius of 6% of the width; a width of 1080 gives centre
            // (534, bottom+202) and radius 64.
            p1.setColor(0x80000000);
            p1.setAntiAlias(true);
            canvas.drawCircle((int) (width * 0.495), frame.bottom + (int) (width * 0.1876),
                    (int) (width * 0.06), p1);
        } else if (nCropType == 1) {
            if (!isportrait) {
                // In landscape, if any corner differs from the sentinel (barWidth, barHeight), a
                // detection is present and its edges are drawn with the current paint color.
                if (!(fourLines.ltStartX == barWidth
                        && fourLines.ltStartY == barHeight
                        && fourLines.rtStartX == barWidth
                        && fourLines.rtStartY == barHeight
                        && fourLines.lbStartX == barWidth
                        && fourLines.lbStartY == barHeight
                        && fourLines.rbStartX == barWidth && fourLines.rbStartY == barHeight)) {
                    this.paint.setStrokeWidth(6);
                    this.paint.setAntiAlias(true);
                    // The edges join lt–lb, lt–rt, rt–rb and lb–rb, and in landscape the fourLines
                    // values are used directly as view coordinates.
                    canvas.drawLine(fourLines.ltStartX, fourLines.ltStartY,
                            fourLines.lbStartX, fourLines.lbStartY, paint);

                    canvas.drawLine(fourLines.ltStartX, fourLines.ltStartY,
                            fourLines.rtStartX, fourLines.rtStartY, paint);

                    canvas.drawLine(fourLines.rtStartX, fourLines.rtStartY,
                            fourLines.rbStartX, fourLines.rbStartY, paint);

                    canvas.drawLine(fourLines.lbStartX, fourLines.lbStartY,
                            fourLines.rbStartX, fourLines.rbStartY, paint);

                    Path pathT1 = new Path();
                    // The paint turns translucent white here and four filled polygons join the
                    // quad points to the canvas corners; this branch never resets the paint, so
                    // the color stays for later draws.
                    this.paint.setColor(Color.argb(80, 255, 255, 255));
                    pathT1.moveTo(fourLines.lbStartX, fourLines.lbStartY);
                    pathT1.lineTo(fourLines.ltStartX, fourLines.ltStartY);
                    pathT1.lineTo(width, 0);
                    pathT1.lineTo(0, 0);
                    pathT1.close(); // 封闭
                    canvas.drawPath(pathT1, paint);

                    Path pathT2 = new Path();
                    pathT2.moveTo(0, 0);
                    pathT2.lineTo(fourLines.lbStartX, fourLines.lbStartY);
                    pathT2.lineTo(fourLines.rbStartX, fourLines.rbStartY);
                    pathT2.lineTo(0, height);
                    pathT2.close(); // 封闭
                    canvas.drawPath(pathT2, paint);

                    Path pathT3 = new Path();
                    pathT3.moveTo(fourLines.ltStartX, fourLines.ltStartY);
                    pathT3.lineTo(width, 0);
                    pathT3.lineTo(width, height);
                    pathT3.lineTo(fourLines.rtStartX, fourLines.rtStartY);
                    pathT3.close(); // 封闭
                    canvas.drawPath(pathT3, paint);

                    Path pathT4 = new Path();
                    pathT4.moveTo(fourLines.rbStartX, fourLines.rbStartY);
                    pathT4.lineTo(fourLines.rtStartX, fourLines.rtStartY);
                    pathT4.lineTo(width, height);
                    pathT4.lineTo(0, height);
                    pathT4.close(); // 封闭
                    canvas.drawPath(pathT4, paint);

                } else {
                    // The dashed guide matches the landscape frame for the other types in the
                    // type-2 group (20%–85% of the width, centred height 0.41004673·width), so
                    // 1920x1080 gives x 384–1632 and y 146–933.
                    this.paint.setColor(Color.rgb(0x00, 0xff, 0x00));
                    this.paint.setStrokeWidth(5);
                    this.paint.setAntiAlias(true);
                    this.paint.setStyle(Paint.Style.STROKE);
                    Path path = new Path();
                    // Dashes are 10 px on and 10 px off, with a phase of 1.
                    DashPathEffect effects = new DashPathEffect(new float[]{10, 10,
                            10, 10}, 1);
                    this.paint.setPathEffect(effects);

                    path.moveTo(
                            (int) (width * 0.2),
                            (int) (height - 0.41004673 * width) / 2);
                    path.lineTo(
                            (int) (width * 0.85),
                            (int) (height - 0.41004673 * width) / 2);
                    path.lineTo(
                            (int) (width * 0.85),
                            (int) (height + 0.41004673 * width) / 2);
                    path.lineTo(
                            (int) (width * 0.2),
                            (int) (height + 0.41004673 * width) / 2);
                    path.close(); // 封闭
                    canvas.drawPath(path, paint);
                    // reset clears the color, stroke, style and dash effect so they do not leak
                    // into the next draw.
                    this.paint.reset();
                }
            } else {
                // In portrait the sentinel test swaps axes (Y against barWidth, X against
                // barHeight) because the points are rotated before drawing.
                if (!(fourLines.ltStartY == barWidth
                        && fourLines.ltStartX == barHeight
                        && fourLines.rtStartY == barWidth
                        && fourLines.rtStartX == barHeight
                        && fourLines.lbStartY == barWidth
                        && fourLines.lbStartX == barHeight
                        && fourLines.rbStartY == barWidth && fourLines.rbStartX == barHeight)) {
                    this.paint.setStrokeWidth(6);
                    this.paint.setAntiAlias(true);
                    // Each point is drawn at (portraitWidth − Y, X), a 90° rotation of the
                    // detector coordinates; with portraitWidth 1080, X 100 and Y 200 draw at (880,
                    // 100).
                    canvas.drawLine(portraitWidth - fourLines.ltStartY,
                            fourLines.ltStartX, portraitWidth - fourLines.lbStartY,
                            fourLines.lbStartX, paint);

                    canvas.drawLine(portraitWidth - fourLines.ltStartY,
                            fourLines.ltStartX, portraitWidth - fourLines.rtStartY,
                            fourLines.rtStartX, paint);

                    canvas.drawLine(portraitWidth - fourLines.rtStartY,
                            fourLines.rtStartX, portraitWidth - fourLines.rbStartY,
                            fourLines.rbStartX, paint);

                    canvas.drawLine(portraitWidth - fourLines.lbStartY,
                            fourLines.lbStartX, portraitWidth - fourLines.rbStartY,
                            fourLines.rbStartX, paint);


                    Path pathT1 = new Path();
                    // The same translucent washout as in landscape, built from the rotated points.
                    this.paint.setColor(Color.argb(80, 255, 255, 255));
                    pathT1.moveTo(portraitWidth - fourLines.lbStartY, fourLines.lbStartX);
                    pathT1.lineTo(portraitWidth - fourLines.ltStartY, fourLines.ltStartX);
                    pathT1.lineTo(width, 0);
                    pathT1.lineTo(0, 0);
                    pathT1.close(); // 封闭
                    canvas.drawPath(pathT1, paint);

                    Path pathT2 = new Path();
                    pathT2.moveTo(0, 0);
                    pathT2.lineTo(portraitWidth - fourLines.lbStartY, fourLines.lbStartX);
                    pathT2.lineTo(portraitWidth - fourLines.rbStartY, fourLines.rbStartX);
                    pathT2.lineTo(0, height);
                    pathT2.close(); // 封闭
                    canvas.drawPath(pathT2, paint);

                    Path pathT3 = new Path();
                    pathT3.moveTo(portraitWidth - fourLines.ltStartY, fourLines.ltStartX);
                    pathT3.lineTo(width, 0);
                    pathT3.lineTo(width, height);
                    pathT3.lineTo(portraitWidth - fourLines.rtStartY, fourLines.rtStartX);
                    pathT3.close(); // 封闭
                    canvas.drawPath(pathT3, paint);

                    Path pathT4 = new Path();
                    pathT4.moveTo(portraitWidth - fourLines.rbStartY, fourLines.rbStartX);
                    pathT4.lineTo(portraitWidth - fourLines.rtStartY, fourLines.rtStartX);
                    pathT4.lineTo(width, height);
                    pathT4.lineTo(0, height);
                    pathT4.close(); // 封闭
                    canvas.drawPath(pathT4, paint);

                } else {
                    // The portrait dashed guide spans 10%–90% of the width with a centred height
                    // of 1.28·width, so 1080x1920 gives x 108–972 and y 268–1651.
                    this.paint.setColor(Color.rgb(0x00, 0xff, 0x00));
                    this.paint.setStrokeWidth(5);
                    this.paint.setAntiAlias(true);
                    this.paint.setStyle(Paint.Style.STROKE);
                    Path path = new Path();
                    DashPathEffect effects = new DashPathEffect(new float[]{10, 10,
                            10, 10}, 1);
                    this.paint.setPathEffect(effects);

                    path.moveTo(
                            (int) (width * 0.1),
                            (int) (height - 1.28 * width) / 2);
                    path.lineTo(
                            (int) (width * 0.9),
                            (int) (height - 1.28 * width) / 2);
                    path.lineTo(
                            (int) (width * 0.9),
                            (int) (height + 1.28 * width) / 2);
                    path.lineTo(
                            (int) (width * 0.1),
                            (int) (height + 1.28 * width) / 2);
                    path.close(); // 封闭
                    canvas.drawPath(path, paint);
                    this.paint.reset();
                }

            }
        }

        // The check bars are drawn only in mode 0 for types other than 3000, one per side whose
        // flag equals 1, in the current paint color.
        if (idcardType != 3000 && nCropType == 0) {
            // 竖线左
            if (checkLeftFrame == 1) {
                canvas.drawRect(frame.left + FRAME_LINE_WIDTH - 2, frame.top, frame.left
                        + FRAME_LINE_WIDTH + 2, frame.bottom, paint);
            }

            // 横线上
            if (checkTopFrame == 1) {
                canvas.drawRect(frame.left + FRAME_LINE_WIDTH - 2, frame.top, frame.right - FRAME_LINE_WIDTH
                        + 2, frame.top + FRAME_LINE_WIDTH, paint);
            }

            // 竖线右
            if (checkRightFrame == 1) {
                canvas.drawRect(frame.right - FRAME_LINE_WIDTH - 2, frame.top, frame.right
                        - FRAME_LINE_WIDTH + 2, frame.bottom, paint);
            }

            // 横线下
            if (checkBottomFrame == 1) {
                canvas.drawRect(frame.left + FRAME_LINE_WIDTH - 2, frame.bottom - FRAME_LINE_WIDTH,
                        (frame.right - FRAME_LINE_WIDTH - 2), frame.bottom, paint);
            }
        }

    }

    /**
     * Used when the view is inflated from layout XML: only the paint is created, so the mode stays
     * 0 with no check bars, and the static fields keep whatever values they last had.
     */
    public NewCustomFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    /**
     * Sets the draw mode, reads the orientation into the static directtion, sets all four check
     * flags from one value, and resets the static FRAMECOLOR, width and height, which affects
     * every instance.
     */
    public NewCustomFinderView(Context context, int cropType, int checkleftLine) {
        super(context);

        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        paint = new Paint();
        FRAMECOLOR = 0;
        scannerAlpha = 0;

        nCropType = cropType;
        // The orientation is assigned only here, so it is read once when the view is built.
        directtion = CardScreenUtil.getScreenOrientation(context);
        checkLeftFrame = checkTopFrame = checkRightFrame = checkBottomFrame = checkleftLine;
        // The static size stays 0 until this instance's first onDraw copies it from the canvas.
        width = 0;
        height = 0;

    }

    /**
     * Returns the frame from the last drawLine call, or null before the first draw.
     */
    public Rect getFrame() {
        return frame;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The canvas size is captured once per instance into the static width and height, so later
        // size changes are not picked up.
        if (!isFirst) {
            isFirst = true;
            width = canvas.getWidth();
            height = canvas.getHeight();
        }

        // Only the four Surface.ROTATION_* values draw; any other directtion draws nothing, and
        // within each case the canvas aspect decides landscape or portrait.
        switch (directtion) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:

                if (width > height) {
                    // These two models draw landscape at full width, skipping the 4:3 adjustment
                    // below.
                    if (Build.MODEL.equals("GT-P7500") || Build.MODEL.equals("SM-T520")) {
                        drawLine(canvas, width, height, false);
                    } else {
                        // 4:3 的横屏画面按 3/4 宽度绘制
                        int drawWidth = width;
                        // Exact float equality: 1024x768 gives 1.3333334f on both sides, so
                        // drawWidth becomes 768, while a size only near 4:3 keeps the full width.
                        if ((float) width / height == (float) 4 / 3) {
                            drawWidth = width * 3 / 4;
                        }
                        drawLine(canvas, drawWidth, height, false);
                    }

                } else {
                    drawLine(canvas, width, height, true);
                }
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                if (width > height) {
                    drawLine(canvas, width, height, false);

                } else {
                    drawLine(canvas, width, height, true);
                }
                break;
        }

    }

    /**
     * Per-instance first-draw flag that onDraw sets once it has captured the canvas size.
     */
    public boolean isFirst = false;

    /**
     * Static canvas size shared by all instances; setFourLines uses it as the region to
     * invalidate.
     */
    public static int width = 0;
    public static int height = 0;

    /**
     * Thickness in px of the type-3000 bars and the check bars, and their inset from the frame
     * edges.
     */
    public static final int FRAME_LINE_WIDTH = 4;

    /**
     * Keeps the given Frame reference without copying it and posts a redraw of (0, 0, width,
     * height) after 50 ms; postInvalidateDelayed may be called from a thread other than the UI
     * thread.
     */
    public void setFourLines(Frame lines, String result) {
        fourLines = lines;
        postInvalidateDelayed(ANIMATION_DELAY, 0, 0, width, height);
    }
}
