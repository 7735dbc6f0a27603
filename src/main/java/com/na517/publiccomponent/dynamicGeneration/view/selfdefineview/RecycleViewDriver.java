/*
 * Reserves a thin strip below every item of a vertical RecyclerView and paints it as a divider
 * line. getItemOffsets opens the gap and onDraw fills it, so both must use the same
 * mDividerHeight. The height scales with screen density but never drops below one pixel. Only the
 * left end is indented by mInset; the right end stops at the parent's right padding.
 */
package com.na517.publiccomponent.dynamicGeneration.view.selfdefineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;

/**
 * 竖向列表条目之间的分割线
 */
public class RecycleViewDriver extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mDividerHeight;
    private final int mInset;

    /**
     * @param inset 分割线左侧缩进，像素
     */
    public RecycleViewDriver(Context context, int inset) {
        mInset = inset;
        // Half a density-independent pixel, floored and clamped to one pixel: density 1.0 gives
        // max(1, 0) = 1, 3.0 gives 1, and 4.0 gives 2.
        mDividerHeight = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
        mPaint.setColor(context.getResources().getColor(R.color.color_f5f5f5));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last one included, gets mDividerHeight of space below it, which is where
        // onDraw paints.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The inset applies only to the left edge, so the line runs from padding plus inset to the
        // right padding.
        int left = parent.getPaddingLeft() + mInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts under the child's bottom margin, which is exactly the gap
            // getItemOffsets reserved.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }
}
