/*
 * A FlowLayout that fills itself from a TagAdapter and reports taps on each tag. setAdapter links
 * the adapter's change callback to changeAdapter. changeAdapter removes every child and builds one
 * FrameLayout wrapper per item. Each wrapper's click handler tells the listener which tag view and
 * position were tapped.
 */
package com.lanvedor.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 由TagAdapter生成标签的流式布局，点击标签通知OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * 替换适配器并按其数据重新生成全部标签。每个标签放在一个容器里，点击容器通知监听，
     * 标签自己处理的点击不受影响
     */
    public void setAdapter(TagAdapter adapter) {
        // Unhooks the previous adapter so its notifyDataChanged no longer rebuilds this layout.
        if (mTagAdapter != null) {
            mTagAdapter.setOnDataChanged(null);
        }
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                changeAdapter();
            }
        });
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Rebuilds from scratch on every change, discarding the views that earlier getView calls
        // returned.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            FrameLayout container = new FrameLayout(getContext());
            container.addView(tagView);
            addView(container);
            // The listener receives the inner tag view, not the wrapper, along with the position
            // captured when the wrapper was built. Its boolean result is ignored.
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
