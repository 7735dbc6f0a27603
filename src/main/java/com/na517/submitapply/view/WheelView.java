/*
 * Shows a vertical list of text rows inside a ScrollView, padded with blank rows above and below
 * so every real item can reach the middle slot between two divider lines. setItems rebuilds the
 * rows and fixes the row height that measuring, scrolling and drawing rely on. onScrollChanged
 * maps the scroll position to the selected index and recolours the rows. onTouchEvent starts
 * mScrollChecker, which polls until scrolling stops and then snaps to the nearest row. Selected
 * index i always matches container child i + mOffset and scroll offset i * mItemHeight.
 */
package com.na517.submitapply.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.na517.R;
import com.na517.submitapply.model.WheelViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直滚动的文字列表，中间一行为选中项，上下各显示 offset 行；
 * 手指离开、滚动停下后对齐到最近的一行
 */
public class WheelView extends ScrollView {

    /**
     * 判断滚动是否停下的间隔（毫秒）
     */
    private static final int SCROLL_CHECK_DELAY = 50;

    /**
     * The ScrollView's only child; it holds mOffset blank rows, then one row per item, then
     * mOffset blank rows.
     */
    private final LinearLayout mContainer;
    private final List<WheelViewData> mItems = new ArrayList<>();
    private final Paint mLinePaint = new Paint();
    private int mOffset = 1;
    /**
     * Row height in pixels, taken from the first row. It is 0 before any items are set, and 0
     * turns off height forcing, snapping and divider drawing.
     */
    private int mItemHeight;
    private int mSelectedIndex;
    /**
     * Scroll position from the previous check; mScrollChecker compares it with the current
     * position to tell whether scrolling has stopped.
     */
    private int mLastScrollY;

    private final Runnable mScrollChecker = new Runnable() {
        @Override
        public void run() {
            // Still moving since the last check, so the new position is recorded and the check
            // repeats later instead of snapping in mid-fling.
            if (mLastScrollY != getScrollY()) {
                mLastScrollY = getScrollY();
                postDelayed(this, SCROLL_CHECK_DELAY);
                return;
            }
            if (mItemHeight > 0) {
                // Rounds to the nearest row. For example, scrollY 130 with 48px rows gives 2.71,
                // which rounds to 3, so the view snaps to 144.
                int index = Math.round((float) getScrollY() / mItemHeight);
                smoothScrollTo(0, clampIndex(index) * mItemHeight);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.color_e5e5e5));
        // The divider stroke is one density-independent pixel, but never less than 1 pixel.
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /**
     * 选中行上下各显示的行数，需在 setItems 之前设置
     */
    public void setOffset(int offset) {
        // Negative values become 0. Padding rows are built in setItems from whatever value is set
        // at that time.
        mOffset = Math.max(0, offset);
    }

    /**
     * 设置选项，首尾各补 offset 个空行，使第一项和最后一项也能滚到中间；默认选中第一项
     */
    public void setItems(List<WheelViewData> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mContainer.removeAllViews();
        // The leading blank rows let item 0 sit in the middle slot when scrollY is 0.
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createItemView(""));
        }
        for (WheelViewData item : mItems) {
            mContainer.addView(createItemView(item == null ? "" : item.name));
        }
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createItemView(""));
        }
        // Measured after all rows exist; with no items and mOffset 0 there are no children, so the
        // height becomes 0.
        mItemHeight = measureItemHeight();
        mSelectedIndex = 0;
        scrollTo(0, 0);
        refreshItemColors();
        // Requested so that onMeasure applies the new fixed height.
        requestLayout();
    }

    /**
     * 选中第 position 项并滚动到该项，超出范围时取最近的一项
     */
    public void setSeletion(int position) {
        // With 5 items, position 9 becomes 4 and -2 becomes 0; with no items it becomes 0.
        mSelectedIndex = clampIndex(position);
        refreshItemColors();
        final int y = mSelectedIndex * mItemHeight;
        // Posted so the scroll runs after pending layout; ScrollView limits scrollTo to the
        // content height it currently has.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, y);
            }
        });
    }

    /**
     * 当前选中项，没有选项时为 null
     */
    public WheelViewData getSeletedItem() {
        if (mItems.isEmpty()) {
            return null;
        }
        return mItems.get(mSelectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mItemHeight > 0) {
            // Height is forced to exactly 2 * mOffset + 1 rows. For example, offset 1 with 48px
            // rows gives 144px: the selected row with one row above and one below.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mItemHeight <= 0) {
            return;
        }
        // At scroll t the middle slot shows child t / mItemHeight + mOffset, which is item t /
        // mItemHeight, so rounding that value gives the selection.
        int index = clampIndex(Math.round((float) t / mItemHeight));
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            refreshItemColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Records the release position and re-queues the checker, dropping any earlier pending
            // check so that only one polling chain runs.
            mLastScrollY = getScrollY();
            removeCallbacks(mScrollChecker);
            postDelayed(mScrollChecker, SCROLL_CHECK_DELAY);
        }
        return handled;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mItemHeight <= 0) {
            return;
        }
        // 选中行的上下分隔线
        float top = getScrollY() + mOffset * mItemHeight;
        float bottom = top + mItemHeight;
        // The canvas is in scrolled content coordinates, so getScrollY is added to keep the lines
        // fixed over the middle slot while the rows move.
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending snap check so it does not run after the view is detached.
        removeCallbacks(mScrollChecker);
        super.onDetachedFromWindow();
    }

    private TextView createItemView(String text) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        return textView;
    }

    private int measureItemHeight() {
        if (mContainer.getChildCount() == 0) {
            return 0;
        }
        View child = mContainer.getChildAt(0);
        // Measured without constraints because this runs in setItems, before layout; the result is
        // used as the height of every row.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return child.getMeasuredHeight();
    }

    private void refreshItemColors() {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.color_333333);
        int normalColor = ContextCompat.getColor(getContext(), R.color.color_999999);
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView textView = (TextView) mContainer.getChildAt(i);
            // Only child mSelectedIndex + mOffset gets the selected colour; all other rows,
            // including the blank ones, get the normal colour.
            textView.setTextColor(i == mSelectedIndex + mOffset ? selectedColor : normalColor);
        }
    }

    private int clampIndex(int index) {
        if (mItems.isEmpty()) {
            return 0;
        }
        // For example, 7 with 5 items gives 4. With no items it returns 0, so callers can still
        // multiply the result by mItemHeight.
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }
}
