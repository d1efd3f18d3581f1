/*
 * Stand-in for MultiStateView 1.x (com.kennyc.view.MultiStateView), which Maven Central does not
 * serve. Written from the app's callers: a FrameLayout that holds the content (its child in the
 * layout) and a loading, error and empty view given by the layout attributes app:msv_loadingView,
 * app:msv_errorView and app:msv_emptyView, and shows exactly one of them for the current state.
 */
package com.kennyc.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View mContentView;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private int mViewState = VIEW_STATE_CONTENT;
    private boolean mAnimateViewChanges;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        mLoadingView = inflateStateView(inflater, a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0));
        mEmptyView = inflateStateView(inflater, a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0));
        mErrorView = inflateStateView(inflater, a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0));
        mViewState = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);
        a.recycle();
        for (View view : new View[]{mLoadingView, mEmptyView, mErrorView}) {
            if (view != null) {
                addView(view, view.getLayoutParams());
            }
        }
    }

    private View inflateStateView(LayoutInflater inflater, int layoutRes) {
        return layoutRes == 0 ? null : inflater.inflate(layoutRes, this, false);
    }

    /**
     * The child given in the layout (any child that is not a state view) is the content.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != mLoadingView && child != mErrorView && child != mEmptyView) {
            mContentView = child;
        }
        super.addView(child, index, params);
        applyState(false);
    }

    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_LOADING:
                return mLoadingView;
            case VIEW_STATE_CONTENT:
                return mContentView;
            case VIEW_STATE_EMPTY:
                return mEmptyView;
            case VIEW_STATE_ERROR:
                return mErrorView;
            default:
                return null;
        }
    }

    public int getViewState() {
        return mViewState;
    }

    public void setViewState(int state) {
        if (state != mViewState) {
            mViewState = state;
            applyState(mAnimateViewChanges);
        }
    }

    /**
     * When on, the view of a newly set state fades in.
     */
    public void setAnimateLayoutChanges(boolean animate) {
        mAnimateViewChanges = animate;
    }

    private void applyState(boolean animate) {
        View shown = getView(mViewState);
        View[] all = {mContentView, mLoadingView, mErrorView, mEmptyView};
        for (View view : all) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
        if (animate && shown != null) {
            ObjectAnimator.ofFloat(shown, "alpha", 0f, 1f).setDuration(250).start();
        }
    }
}
