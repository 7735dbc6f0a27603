/*
 * Draws grid dividers with the theme's listDivider drawable. getItemOffsets reserves mSize pixels
 * to the right of and below each item, except in the last column or last row. onDraw paints the
 * divider into exactly that reserved space. Both use the same position tests, so the space and the
 * drawing always agree, and without a drawable neither does anything.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格RecyclerView的分割线：每项的右边和下边各画一条系统listDivider，最后一列不画右边，最后一行不画下边
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mSize;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider != null) {
            // Uses the drawable's intrinsic height, but at least 1, since a drawable with no size
            // reports -1.
            mSize = Math.max(1, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // Counts items from the adapter, not from visible children, so the last row is found even
        // when it is off screen.
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Views being removed or not yet bound have no adapter position and are skipped.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, spanCount, itemCount)) {
                int top = child.getBottom() + params.bottomMargin;
                // The horizontal line runs mSize past the right edge, so it also fills the corner
                // where it meets the vertical line.
                mDivider.setBounds(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin + mSize, top + mSize);
                mDivider.draw(c);
            }
            if (!isLastColumn(position, spanCount)) {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop() - params.topMargin,
                        left + mSize, child.getBottom() + params.bottomMargin);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int right = isLastColumn(position, spanCount) ? 0 : mSize;
        int bottom = isLastRow(position, spanCount, itemCount) ? 0 : mSize;
        outRect.set(0, 0, right, bottom);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Non-grid layouts count as one column, so every item is in the last column and only
        // bottom lines are drawn.
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // Uses the adapter position, which assumes every item spans one cell. For example, with 3
        // spans, positions 2, 5 and 8 end their rows.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Finds the start of the last row. For example, 10 items in 3 spans leave 10 % 3 = 1, so
        // the last row starts at 9. With 9 items it starts at 9 - 3 = 6.
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        return position >= lastRowStart;
    }
}
