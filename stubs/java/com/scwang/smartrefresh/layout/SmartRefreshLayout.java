// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no public registry
// serves. It holds one content view; pulling the content down past its top starts a refresh, pulling it up past its
// end starts a load-more. No header or footer is drawn: the page's own loading dialog shows the wait.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshLoadMoreListener mListener;
    private final int mTouchSlop;
    /** How far the content must be pulled to start a refresh or load-more. */
    private final float mTriggerDistance;
    private float mDownY;
    /** 1 while pulling down at the top, -1 while pulling up at the end, 0 otherwise. */
    private int mPullDirection;
    private boolean mRefreshing;
    private boolean mLoading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return mPullDirection != 0;
    }

    /**
     * The content is never moved while the finger pulls; only the release distance is checked,
     * whereas SmartRefreshLayout drags the content along with the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && mListener != null && !mRefreshing && !mLoading) {
            float dy = ev.getY() - mDownY;
            if (mPullDirection == 1 && dy >= mTriggerDistance) {
                mRefreshing = true;
                mListener.onRefresh(this);
            } else if (mPullDirection == -1 && -dy >= mTriggerDistance) {
                mLoading = true;
                mListener.onLoadMore(this);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPullDirection = 0;
        }
        return true;
    }

    /** Notes where a gesture starts and whether it pulls the content past its top or its end. */
    private void trackPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPullDirection == 0) {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            float dy = ev.getY() - mDownY;
            if (Math.abs(dy) > mTouchSlop) {
                if (dy > 0 && (content == null || !content.canScrollVertically(-1))) {
                    mPullDirection = 1;
                } else if (dy < 0 && (content == null || !content.canScrollVertically(1))) {
                    mPullDirection = -1;
                }
            }
        }
    }
}
