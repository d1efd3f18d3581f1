/*
 * Stand-in for flowlayout (com.zhy.view.flowlayout.TagFlowLayout), which Maven Central does not
 * serve. Written from the app's callers: a FlowLayout filled from a TagAdapter, where a tap on a tag
 * selects or unselects it (at most maxSelectCount at once; 1 swaps the selection, -1 means no limit)
 * and the OnSelectListener is told the selected positions.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No XML attributes are read, so the library's max_select does nothing here and the limit
     * comes only from setMaxSelectCount.
     */
    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = createTagView(adapter, i);
            TagView holder = new TagView(getContext());
            if (tagView.getLayoutParams() != null) {
                holder.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
            }
            holder.addView(tagView);
            final int position = i;
            holder.setOnClickListener(v -> toggle(holder, position));
            addView(holder);
        }
    }

    private <T> View createTagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void toggle(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            Integer previous = mSelectedView.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            mSelectedView.clear();
            tagView.setChecked(true);
            mSelectedView.add(position);
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        } else {
            tagView.setChecked(true);
            mSelectedView.add(position);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    /**
     * Nothing here sets or calls an OnTagClickListener, whereas the library registers one through
     * setOnTagClickListener.
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * Holds one tag view and its selected state, which it passes on to a Checkable tag.
     */
    static class TagView extends FrameLayout implements Checkable {

        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            // Unlike the library's TagView, this adds no state_checked to its drawable state and
            // the tag does not duplicate the parent's state, so only a Checkable tag shows the
            // selection.
            if (this.checked != checked) {
                this.checked = checked;
                View tag = getChildAt(0);
                if (tag instanceof Checkable) {
                    ((Checkable) tag).setChecked(checked);
                }
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
