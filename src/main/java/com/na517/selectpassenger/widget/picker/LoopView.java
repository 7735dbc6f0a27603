/*
 * Draws a vertical wheel of text rows and turns vertical drags into a selected index. Drawing,
 * touch handling and setCurrentItem read items only through getItemCount, getItemText and
 * onItemSelected, so subclasses can supply other data; setList works on the base list only.
 * Dragging accumulates pixels in mOffset. scrollByOffset turns whole item heights into index steps
 * while the finger moves and rounds to the nearest item on release.
 */
package com.na517.selectpassenger.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动切换选中项，松手后停在最近的一项。默认首尾相接循环滚动，setNotLoop后到两端为止。
 * 设置监听、设置选中项及拖动选中新的一项时都会通知监听当前选中项。
 */
public class LoopView extends View {

    /**
     * This is the default height in rows. onDraw paints one extra row on each side (half = 4), so
     * partly scrolled rows show at the edges.
     */
    private static final int VISIBLE_COUNT = 7;

    private List<String> mList = new ArrayList<>();
    private boolean isLoop = true;
    private int mCurrentItem;
    /**
     * Pixel drag not yet turned into index steps. A positive value means the content moved down,
     * toward earlier items.
     */
    private float mOffset;
    private float mLastY;
    /**
     * Selection at ACTION_DOWN, so a release notifies only when the gesture changed it.
     */
    private int mDownItem;
    private int mItemHeight;
    private LoopListener mListener;
    private Paint mTextPaint;
    private Paint mCenterPaint;
    private Paint mLinePaint;

    public LoopView(Context context) {
        super(context);
        init();
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#FF999999"));
        mTextPaint.setTextSize(15 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint = new Paint(mTextPaint);
        mCenterPaint.setColor(Color.parseColor("#FF333333"));
        mCenterPaint.setTextSize(17 * density);
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#FFDDDDDD"));
        mLinePaint.setStrokeWidth(density);
        // Sizes are dp times density; for example, density 3 gives 120 px rows.
        mItemHeight = (int) (40 * density);
    }

    /**
     * Keeps the current index while it is still valid, otherwise uses 0. Unlike setCurrentItem, it
     * does not notify the listener.
     */
    public void setList(List<String> list) {
        mList = list == null ? new ArrayList<String>() : list;
        if (mCurrentItem >= mList.size()) {
            mCurrentItem = 0;
        }
        mOffset = 0;
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
        invalidate();
    }

    public void setCurrentItem(int item) {
        int count = getItemCount();
        // An out-of-range value, such as -1 from a failed indexOf, selects the first item. The
        // listener is told even when the index is unchanged.
        if (item < 0 || item >= count) {
            item = 0;
        }
        mCurrentItem = item;
        mOffset = 0;
        invalidate();
        notifyItemSelected();
    }

    public void setListener(LoopListener listener) {
        mListener = listener;
        // Reports the current selection at once, so a new listener starts in sync.
        notifyItemSelected();
    }

    /**
     * 当前选中项的位置
     */
    protected int getCurrentItem() {
        return mCurrentItem;
    }

    protected int getItemCount() {
        return mList.size();
    }

    protected String getItemText(int index) {
        return mList.get(index);
    }

    protected void onItemSelected(int item) {
        if (mListener != null) {
            mListener.onItemSelect(item);
        }
    }

    private void notifyItemSelected() {
        // Nothing is reported for an empty list, because mCurrentItem then has no item.
        if (getItemCount() > 0) {
            onItemSelected(mCurrentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mItemHeight * VISIBLE_COUNT;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (count == 0) {
            return;
        }
        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (isLoop) {
                // The double modulo wraps negative indices. With count 12, current 0 and i = -2:
                // ((-2 % 12) + 12) % 12 = 10.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            // Only the row within half an item of the centre line uses the larger, darker paint.
            Paint paint = Math.abs(y - centerY) < mItemHeight / 2f ? mCenterPaint : mTextPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically on y.
            canvas.drawText(getItemText(index), centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemCount();
        if (count == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDownItem = mCurrentItem;
                // Keeps scrolling parents from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // While moving, each step needs a full item height. On release (below), half an
                // item is enough, which snaps to the nearest item.
                scrollByOffset(count, mItemHeight);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int before = mDownItem;
                // Example with 120 px rows: released at -70, -70 <= -60 steps to the next item,
                // and the leftover +50 is then dropped.
                scrollByOffset(count, mItemHeight / 2f);
                mOffset = 0;
                invalidate();
                if (before != mCurrentItem) {
                    notifyItemSelected();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 拖动距离超过step时切换到相邻一项
     */
    private void scrollByOffset(int count, float step) {
        // Each step moves one index and gives back one item height. For example, offset 130 with
        // step 120 turns item 5 into item 4 with offset 10. Without looping, both loops stop at
        // the ends.
        while (mOffset >= step && (isLoop || mCurrentItem > 0)) {
            mCurrentItem = (mCurrentItem - 1 + count) % count;
            mOffset -= mItemHeight;
        }
        while (mOffset <= -step && (isLoop || mCurrentItem < count - 1)) {
            mCurrentItem = (mCurrentItem + 1) % count;
            mOffset += mItemHeight;
        }
        // Without looping, drag beyond the first or last item is discarded, so the wheel cannot be
        // pulled past its ends.
        if (!isLoop && ((mCurrentItem == 0 && mOffset > 0) || (mCurrentItem == count - 1 && mOffset < 0))) {
            mOffset = 0;
        }
    }
}
