/*
 * Draws a grey bar with the group name above each RecyclerView row that starts a group.
 * getItemOffsets reserves titleHeight of space above such rows, and onDraw paints the bar into
 * that space for each visible child. Both decide with isGroupStart, which compares a position's
 * group name from the listener with the name of the position before. Without a listener no bars
 * appear, and a null group name makes equals fail.
 */
package com.sc.icbc.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Group titles of the city list: a title bar above the first row of each group, the group name
 * coming from the listener ("当前城市", "热门城市", a pinyin initial, ...).
 */
public class CityItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textLeft;
    private DecorationListener mDecorationListener;

    public CityItemDecoration(Context context) {
        // Sizes are turned into pixels once, with the density at construction.
        titleHeight = dp(context, 30f);
        textLeft = dp(context, 15f);
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(dp(context, 13f));
    }

    public void setmDecorationListener(DecorationListener listener) {
        mDecorationListener = listener;
    }

    private boolean isGroupStart(int position) {
        // getChildAdapterPosition gives -1 for a view with no adapter position, such as one being
        // removed, and such a view gets no bar.
        if (mDecorationListener == null || position < 0) return false;
        if (position == 0) return true;
        String name = mDecorationListener.getGroupName(position);
        // Example: names A, A, B give bars above positions 0 and 2.
        return !name.equals(mDecorationListener.getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top is offset, which pushes a group's first row down by the bar's height.
        outRect.set(0, isGroupStart(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupStart(position)) continue;
            int bottom = child.getTop();
            canvas.drawRect(parent.getPaddingLeft(), bottom - titleHeight,
                    parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
            // The baseline is the bar's middle plus a third of the text size, which roughly
            // centres the text. Example: at density 2 the bar is 60 px and the text is 26 px, so
            // the baseline sits at bottom - 30 + 8.67.
            canvas.drawText(mDecorationListener.getGroupName(position), textLeft,
                    bottom - titleHeight / 2f + textPaint.getTextSize() / 3, textPaint);
        }
    }

    public interface DecorationListener {
        String getGroupName(int position);
    }

    private static int dp(Context context, float value) {
        // Rounds to the nearest pixel. Example: 30 dp at density 1.5 gives 45.5, which the cast
        // turns into 45.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
