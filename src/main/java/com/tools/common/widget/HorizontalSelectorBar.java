/*
 * Inflates one TextView per title into a horizontal LinearLayout inside a scroll view. A click
 * selects an item, marks only that child as selected, scrolls it to the centre and notifies the
 * listener. setBarList rebuilds everything and clears the selection, so setDefaultSelectedCount
 * must be called after it. createItemParams is the hook a subclass uses to change how items are
 * sized.
 */
package com.tools.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 可横向滚动的选项条：每个选项由调用方给出的布局填充（布局根节点为 TextView），
 * 选中项 setSelected(true)，由布局中的选择器显示选中样式。
 */
public class HorizontalSelectorBar extends HorizontalScrollView {

    /**
     * Child index equals the index in the titles list; select and the click handlers rely on this.
     */
    protected final LinearLayout mContainer;
    /**
     * -1 means nothing is selected; it is reset on every rebuild.
     */
    private int mSelectedIndex = -1;
    private OnCheckChangeListener mListener;

    public HorizontalSelectorBar(Context context) {
        this(context, null);
    }

    public HorizontalSelectorBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSelectorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the bar, which is what makes it scroll.
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置选项
     *
     * @param titles       选项文字
     * @param itemLayoutId 选项布局，根节点为 TextView
     */
    public void setBarList(List<String> titles, int itemLayoutId) {
        mContainer.removeAllViews();
        // Without this reset, selecting the old index after a rebuild would return early because
        // it equals mSelectedIndex.
        mSelectedIndex = -1;
        if (titles == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < titles.size(); i++) {
            // The root must be a TextView, or the cast throws ClassCastException. Passing
            // mContainer as parent keeps the layout's own parameters for createItemParams.
            TextView item = (TextView) inflater.inflate(itemLayoutId, mContainer, false);
            item.setText(titles.get(i));
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index, true);
                }
            });
            mContainer.addView(item, createItemParams(item));
        }
    }

    /**
     * 选项在条中的布局参数
     */
    protected LinearLayout.LayoutParams createItemParams(View item) {
        ViewGroup.LayoutParams lp = item.getLayoutParams();
        // Uses the layout's parameters when they are LinearLayout parameters; otherwise the item
        // wraps its width and fills the height.
        return lp instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) lp
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置默认选中项，不回调监听
     */
    public void setDefaultSelectedCount(int index) {
        // An index out of range is ignored, so calling this before setBarList has no effect.
        select(index, false);
    }

    public void setOnCheckChangeListenerListener(OnCheckChangeListener listener) {
        mListener = listener;
    }

    private void select(int index, boolean notify) {
        // Selecting the current item again does nothing and sends no callback.
        if (index < 0 || index >= mContainer.getChildCount() || index == mSelectedIndex) {
            return;
        }
        mSelectedIndex = index;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setSelected(i == index);
        }
        final View selected = mContainer.getChildAt(index);
        // Posting defers the scroll until after layout, so newly added items have their real left
        // and width.
        post(new Runnable() {
            @Override
            public void run() {
                // 选中项滚动到可见区域中间
                smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
            }
        });
        // Only clicks pass notify as true; setDefaultSelectedCount selects without notifying.
        if (notify && mListener != null) {
            mListener.onCheckedChanged(index);
        }
    }

    /**
     * 选中项改变回调
     */
    public interface OnCheckChangeListener {
        void onCheckedChanged(int position);
    }
}
