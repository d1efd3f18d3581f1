/*
 * A notice ticker: a view switcher with two text views that shows one notice at a time and swaps
 * to the next on a fixed timer, sliding the old text up and out while the new text rises in from
 * below. A posted runnable walks the shared notice list by index, calls setData to fill the hidden
 * view and switch to it, and reposts itself. When the list is empty it fades the widget out and
 * hides it instead. Clicks report the notice that is currently showing, which is found from the
 * same index.
 */
package com.sc.icbc.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sc.icbc.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends ViewSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {
    /**
     * Notices to cycle through; addMsg skips entries already present by equals.
     */
    private List<IGeneralNotice> list=new ArrayList<>();
    //是否是第一次添加NOTICE
    private boolean isFirst = true;
    //字体大小
    private float mHeight;
    /**
     * Maximum lines per notice; longer text is cut with an ellipsis at the end.
     */
    private int mTextLine;
    private int color ;
    private Context mContext;
    // 向上滚动的时间间隔 单位毫秒
    private long mScrollSpeed = 4000;
    private Animation mInAnim, mOutAnim;
    //动画时间 单位毫秒
    private long mInOutAnimTime = 400;

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.autoScroll);
        // The styleable is read by position: 1 is text size (default 12sp converted to px), 0 is
        // line count (default 1), and 2 is text color (default black).
        mHeight = typedArray.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        mTextLine = typedArray.getInt(0, 1);
        color = typedArray.getColor(2, Color.BLACK);
        typedArray.recycle();
        this.mContext = context;
        this.setOnClickListener(this);
        init();
    }

    /**
     * 创建进出动画
     *
     * @param isOut true:退出动画, false:进入动画
     */
    private AnimationSet createAnim(boolean isOut) {
        int fromXType = Animation.RELATIVE_TO_PARENT;
        int toXType = Animation.RELATIVE_TO_PARENT;
        int fromYType = Animation.RELATIVE_TO_PARENT;
        int toYType = Animation.RELATIVE_TO_PARENT;
        float fromXValue = 0.0f;
        float toXValue = 0.0f;
        // Y offsets are fractions of the parent's height, so the incoming view moves from 1.0 (one
        // full height below) to 0, and the outgoing view moves from 0 to -1 (one height above).
        float fromYValue = isOut ? 0.0f : 1.0f;
        float toYValue = isOut ? -1.0f : 0.0f;
        Animation rotateAnimation;
            rotateAnimation = new TranslateAnimation(
                    fromXType, fromXValue, toXType, toXValue,
                    fromYType, fromYValue, toYType, toYValue);

        // Passing false lets the slide and the fade each keep their own interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        float fromAlpha = isOut ? 1.0f : 0.0f;
        float toAlpha = isOut ? 0.0f : 1.0f;
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        if (!isOut) {
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // The duration set on the set is applied to both child animations.
        animationSet.setDuration(mInOutAnimTime);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    private void init() {
        // The factory must be set before any switching, because it supplies both child views
        // through makeView.
        this.setFactory(this);
        mOutAnim = createAnim(true);
        mInAnim = createAnim(false);
        mOutAnim.setFillAfter(false);
        setOutAnimation(mOutAnim);
        setInAnimation(mInAnim);
    }

    public void addDefaultMsg(final String message) {
        // Replaces every queued notice with this single message.
        list.clear();
        IGeneralNotice noticeModel=new IGeneralNotice() {
            @Override
            public CharSequence getText() {
                return message;
            }
        };
        list.add(noticeModel);
        // Only the first add of either kind starts the timer; later adds just extend or replace
        // the list that the running loop reads.
        if (isFirst) {
            start();
            setVisibility(View.VISIBLE);
        }
        isFirst = false;
    }

    public void addMsg(List<? extends IGeneralNotice> notMsgs) {
        if (notMsgs == null || notMsgs.size() == 0) {
            return;
        }
        for (IGeneralNotice notMsg : notMsgs) {
            if (!list.contains(notMsg))
                list.add(notMsg);
        }
        if (isFirst) {
            start();
            setVisibility(View.VISIBLE);
        }
        isFirst = false;
    }


    public void clearData() {
        list.clear();
    }

    public int getMsgSize() {
        return list.size();
    }

    public boolean isVisibility() {
        return getVisibility() == View.VISIBLE;
    }

    public View makeView() {
        TextView t = new TextView(mContext);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHeight);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setMaxLines(mTextLine);
        t.setEllipsize(TextUtils.TruncateAt.END);
        return t;
    }
    @Override
    public void onClick(View v) {
        // index has already moved past the shown item, so index-1 is the visible notice. When
        // index is 0 nothing has been shown yet, or stopScroll reset it, and a list shrunk below
        // index would make index-1 out of range.
        if (list.size()<index||index==0)return;
        if (onMyClickListener != null)
            onMyClickListener.onClick(v, index-1, list.get(index-1));

    }

    public void setData(CharSequence data) {
        // Fills the hidden child so that showNext can animate it in.
        TextView tv = (TextView) this.getNextView();
        tv.setText(Html.fromHtml((String) data));
        if (!isVisibility()) setVisibility(View.VISIBLE);
        // Restores full opacity if the widget's alpha was lowered.
        if (getAlpha() != 1)
            setAlpha(1.0f);

        if  (list.size()>=1) {
            showNext();
        }
    }

    /**
     * Position of the next notice to show, which is always one past the displayed one after each
     * tick.
     */
    private int index;

    public static interface IGeneralNotice {
        CharSequence getText();
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            // An empty list fades the widget out and does not repost, so scrolling only resumes
            // after a later start().
            if (list == null || list.size() == 0) {
                startAwayAnim();
                return;
            }
            // Wraps around: with 3 notices, ticks show 0, 1, 2, and then index 3 resets to 0.
            if (index>=list.size()){
                index=0;
            }
            setData(list.get(index).getText());
            index++;
            // The delay is read on every tick, so a setScrollSpeed call takes effect from the next
            // notice.
            postDelayed(this, mScrollSpeed);
        }
    };

    public void setScrollSpeed(long mScrollSpeed) {
        this.mScrollSpeed = mScrollSpeed;
    }

    public void start() {
        index = 0;
        // Removing the pending callback first keeps two loops from running at once; the first
        // notice appears after 50 ms.
        removeCallbacks(runnable);
        postDelayed(runnable, 50);
    }

    public void startAwayAnim() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        this.setAnimation(alphaAnimation);
        this.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the displayed child as well as the switcher; setData makes the switcher
                // visible again on the next show.
                VerticalScrollTextView.this.getChildAt(VerticalScrollTextView.this.getDisplayedChild()).setVisibility(View.GONE);
                VerticalScrollTextView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public void stopScroll() {
        // Resetting index to 0 also makes onClick ignore taps until the next tick.
        index = 0;
        removeCallbacks(runnable);
    }

    private OnMyClickListener<IGeneralNotice> onMyClickListener;

    public void setOnMyClickListener(OnMyClickListener<IGeneralNotice> onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    public interface OnMyClickListener<T> {
        void onClick(View view, int index, T model);
    }
}
