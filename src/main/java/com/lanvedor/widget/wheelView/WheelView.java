/*
 * A vertical LinearLayout that works as a picker wheel over an AbstractWheelTextAdapter. It always
 * holds five equal-height rows, with the current item in the middle and two neighbours on each
 * side. The rows are rebuilt from the adapter whenever the adapter or the current item changes.
 * Touch drags become whole-item steps through setCurrentItem, which also notifies the registered
 * listeners.
 */
package com.lanvedor.widget.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvedor.widget.wheelView.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：显示当前项及上下各两项，上下拖动一项的高度切换一项，当前项变化时通知监听
 */
public class WheelView extends LinearLayout {

    /**
     * Rows shown on each side of the current item, so 2 gives five rows in total.
     */
    private static final int VISIBLE_HALF = 2;

    private AbstractWheelTextAdapter mAdapter;
    private int mCurrentItem = 0;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private float mLastY;
    private float mDragOffset;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 换适配器后当前项不变，超出新数据范围时由调用方重新设置
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        rebuildItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 超出范围的位置不生效
     */
    public void setCurrentItem(int index, boolean animated) {
        if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount()) {
            return;
        }
        // Setting the same index again does nothing, so listeners only see real changes.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            rebuildItems();
            // Iterates over a copy so a listener may add listeners while it is being notified.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private void rebuildItems() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = mCurrentItem - VISIBLE_HALF; i <= mCurrentItem + VISIBLE_HALF; i++) {
            // Neighbours outside the range come back null and are replaced by empty views. This
            // keeps the current item in the middle slot at either end of the list.
            View item = mAdapter.getItem(i, null, this);
            if (item == null) {
                item = new View(getContext());
            }
            item.setAlpha(i == mCurrentItem ? 1f : 0.4f);
            // Height 0 with weight 1 shares the wheel's height equally among the five rows.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    private int getItemHeight() {
        // One row's height, clamped to at least 1. With a zero height before layout, the drag
        // loops would otherwise jump straight to the first or last item on any move.
        int height = getHeight() / (VISIBLE_HALF * 2 + 1);
        return height > 0 ? height : 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragOffset = 0;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once it has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset += event.getY() - mLastY;
                mLastY = event.getY();
                int itemHeight = getItemHeight();
                // Dragging down moves to earlier items and dragging up moves to later ones, one
                // step per full row height. For example, rows of 100 and a 250 downward drag step
                // back twice and keep 50 for the next move. Steps stop at the first and last item.
                while (mDragOffset >= itemHeight && mCurrentItem > 0) {
                    mDragOffset -= itemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mDragOffset <= -itemHeight && mCurrentItem < mAdapter.getItemsCount() - 1) {
                    mDragOffset += itemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any leftover partial drag is dropped on release, with no snapping or fling.
                mDragOffset = 0;
                return true;
            default:
                return true;
        }
    }
}
