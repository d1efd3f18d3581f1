/*
 * Stand-in for SwipeBackLayout's me.imid.swipebacklayout.lib.SwipeBackLayout, which Maven Central
 * does not serve. Written from the app's callers: a layout around an activity's window content that
 * follows a horizontal drag starting at a tracked edge and finishes the activity once the page has
 * been dragged far enough (or flung) off the screen.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeBackLayout extends FrameLayout {

    /**
     * Only these two edges exist here, whereas the library also has EDGE_BOTTOM and EDGE_ALL.
     */
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;

    /** Share of the width past which a released page closes. */
    private static final float CLOSE_THRESHOLD = 0.3f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private int mEdgeFlags = EDGE_LEFT;
    private int mTrackingEdge;
    private boolean mClosing;

    /**
     * There is only this one constructor, and no shadow or scrim is drawn beside the moving page,
     * both of which the library's layout offers.
     */
    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlags);
    }

    /**
     * Edges (bit flags EDGE_LEFT, EDGE_RIGHT) from which a drag closes the page; other flags track
     * nothing.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * Moves the activity's window content into this layout.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // Unlike the library, the moved content is not given the theme's windowBackground, so it
        // keeps whatever background it already had.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) == this) {
            return;
        }
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mContentView == null || (mEdgeFlags & (EDGE_LEFT | EDGE_RIGHT)) == 0) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null || (mEdgeFlags & (EDGE_LEFT | EDGE_RIGHT)) == 0) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != mContentView || mClosing) {
                return false;
            }
            if (mDragHelper.isEdgeTouched(EDGE_LEFT & mEdgeFlags, pointerId)) {
                mTrackingEdge = EDGE_LEFT;
                return true;
            }
            if (mDragHelper.isEdgeTouched(EDGE_RIGHT & mEdgeFlags, pointerId)) {
                mTrackingEdge = EDGE_RIGHT;
                return true;
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (mTrackingEdge == EDGE_LEFT) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            return Math.max(-child.getWidth(), Math.min(left, 0));
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int width = child.getWidth();
            int left = 0;
            if (mTrackingEdge == EDGE_LEFT
                    && (xvel > mDragHelper.getMinVelocity() || child.getLeft() > width * CLOSE_THRESHOLD)) {
                left = width;
            } else if (mTrackingEdge == EDGE_RIGHT
                    && (-xvel > mDragHelper.getMinVelocity() || -child.getLeft() > width * CLOSE_THRESHOLD)) {
                left = -width;
            }
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (!mClosing && mActivity != null && Math.abs(left) >= changedView.getWidth()
                    && changedView.getWidth() > 0) {
                mClosing = true;
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
