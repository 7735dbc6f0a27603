/*
 * Hides the header above the list with a negative top padding, and opens it as the finger drags
 * down from the top. States move DONE → PULL ⇄ RELEASE → REFRESHING → DONE. Touch is handled in a
 * listener on the inner ListView, which consumes events while pulling so the list does not scroll.
 * Load-more can be triggered by an idle scroll at the bottom or by a footer click; mLoadingMore
 * lets only one onMore run until notifyDone.
 */
package com.tools.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tools.R;

/**
 * 下拉刷新、上拉加载更多的列表：内部 ListView 的第一个头部是刷新提示，最后一个尾部是加载更多。
 * 列表在顶部时下拉超过头部高度后松手触发 onRefresh，滚动到底部或点击尾部触发 onMore；
 * 加载完成后调用方分别调用 RefreshComplete() 和 notifyDone()。
 */
public class DropDownListView extends FrameLayout implements AbsListView.OnScrollListener {

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final ListView mListView;
    private final View mHeaderView;
    private final TextView mHeaderText;
    private final ProgressBar mHeaderProgress;
    private final View mFooterContent;
    private final TextView mFooterText;
    private final ProgressBar mFooterProgress;
    /**
     * Measured once with unspecified specs; a top padding of minus this height hides the header
     * completely.
     */
    private final int mHeaderHeight;

    /**
     * While the state is REFRESHING, touch handling is off, so no new pull starts until
     * RefreshComplete.
     */
    private int mState = STATE_DONE;
    private boolean mHeaderEnabled = true;
    private boolean mFooterShown = true;
    /**
     * Set while onMore is pending. It blocks repeat calls from scrolling and clicking until
     * notifyDone.
     */
    private boolean mLoadingMore;
    /**
     * True once the current gesture has opened the header; UP and CANCEL check it to decide
     * whether the pull must be finished.
     */
    private boolean mPulling;
    /**
     * -1 while the gesture has not started at the top. A MOVE takes the start point once the list
     * reaches the top.
     */
    private float mStartY = -1;
    private OnPullDownListener mListener;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = inflater.inflate(R.layout.drop_down_list_header, mListView, false);
        mHeaderText = (TextView) mHeaderView.findViewById(R.id.tv_drop_down_header);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pb_drop_down_header);
        // Unspecified specs give the header's natural height before any layout pass.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        setHeaderOffset(-mHeaderHeight);
        // The header and footer are added as non-selectable views in the constructor, before any
        // adapter the caller sets through getListView(); older ListView versions require headers
        // to be added before an adapter is set.
        mListView.addHeaderView(mHeaderView, null, false);

        View footerView = inflater.inflate(R.layout.drop_down_list_footer, mListView, false);
        mFooterContent = footerView.findViewById(R.id.ll_drop_down_footer);
        mFooterText = (TextView) footerView.findViewById(R.id.tv_drop_down_footer);
        mFooterProgress = (ProgressBar) footerView.findViewById(R.id.pb_drop_down_footer);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        mListView.addFooterView(footerView, null, false);

        mListView.setOnScrollListener(this);
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the list does not scroll while the header
                // is being pulled.
                return handleTouch(event);
            }
        });
    }

    public ListView getListView() {
        return mListView;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mListener = listener;
    }

    /**
     * 刷新完成，收起头部
     */
    public void RefreshComplete() {
        // Also used to collapse the header after a pull that was abandoned.
        mState = STATE_DONE;
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderText.setText(R.string.drop_down_list_header_pull);
        setHeaderOffset(-mHeaderHeight);
    }

    /**
     * 加载更多完成，尾部恢复为可点击加载
     */
    public void notifyDone() {
        mLoadingMore = false;
        mFooterProgress.setVisibility(View.GONE);
        mFooterText.setText(R.string.drop_down_list_footer_more);
    }

    /**
     * 关闭下拉刷新
     */
    public void setHideHeader() {
        mHeaderEnabled = false;
        // After this, handleTouch returns false at once, so the header stays hidden.
        RefreshComplete();
    }

    /**
     * 隐藏加载更多（没有更多数据）
     */
    public void setHideFooter() {
        mFooterShown = false;
        // Only the footer content is hidden. The footer view stays in the list, and loadMore
        // returns early while mFooterShown is false.
        mFooterContent.setVisibility(View.GONE);
    }

    /**
     * 显示加载更多
     */
    public void setShowFooter() {
        mFooterShown = true;
        mFooterContent.setVisibility(View.VISIBLE);
    }

    private boolean handleTouch(MotionEvent event) {
        if (!mHeaderEnabled || mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A start point is kept only when the gesture begins with the list at the top.
                mStartY = isAtTop() ? event.getY() : -1;
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mStartY < 0) {
                    if (!isAtTop()) {
                        break;
                    }
                    mStartY = event.getY();
                }
                // 手指移动距离的一半作为头部露出的高度
                float offset = (event.getY() - mStartY) / 2;
                // Example with a header height of 60: a drag of 150 gives offset 75, padding 15
                // and RELEASE; a drag of 80 gives offset 40, padding -20 and PULL.
                if (offset > 0) {
                    mPulling = true;
                    setHeaderOffset((int) offset - mHeaderHeight);
                    updatePullState(offset >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
                    return true;
                } else if (mPulling) {
                    mPulling = false;
                    RefreshComplete();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                if (mPulling) {
                    mPulling = false;
                    // Only an UP in RELEASE starts a refresh. A CANCEL, or letting go before the
                    // header is fully shown, hides the header again.
                    if (mState == STATE_RELEASE && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        RefreshComplete();
                    }
                    // 结束列表自身的触摸，避免松手时触发列表项点击
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mListView.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isAtTop() {
        if (mListView.getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = mListView.getChildAt(0);
        // A list with no children counts as being at the top; otherwise the first child must not
        // be scrolled above the top padding.
        return first == null || first.getTop() >= mListView.getPaddingTop();
    }

    private void updatePullState(int state) {
        // Skips repeated MOVEs in the same state so the text is not reset on every event.
        if (mState == state) {
            return;
        }
        mState = state;
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderText.setText(state == STATE_RELEASE ? R.string.drop_down_list_header_release
                : R.string.drop_down_list_header_pull);
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        // Padding 0 keeps the whole header visible while the refresh runs.
        setHeaderOffset(0);
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderText.setText(R.string.drop_down_list_header_loading);
        if (mListener != null) {
            mListener.onRefresh();
        } else {
            // Without a listener the refresh completes at once; otherwise the state would stay
            // REFRESHING and block all pulls.
            RefreshComplete();
        }
    }

    private void loadMore() {
        // Returns early when the footer is hidden, a load is already running, or nobody is
        // listening.
        if (!mFooterShown || mLoadingMore || mListener == null) {
            return;
        }
        mLoadingMore = true;
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterText.setText(R.string.drop_down_list_footer_loading);
        mListener.onMore();
    }

    private void setHeaderOffset(int top) {
        // A negative top padding moves the header content up out of view; the left, right and
        // bottom padding are kept.
        mHeaderView.setPadding(mHeaderView.getPaddingLeft(), top, mHeaderView.getPaddingRight(),
                mHeaderView.getPaddingBottom());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停在底部（尾部可见）时自动加载更多
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && view.getFirstVisiblePosition() > 0) {
            // The last position is the footer, so this fires when the footer is visible after a
            // scroll stops. firstVisible > 0 excludes a list that fits on one screen; that list
            // loads only through a footer click.
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 下拉刷新和加载更多回调
     */
    public interface OnPullDownListener {
        /**
         * The listener must call RefreshComplete after onRefresh; until it does, pulling stays
         * disabled.
         */
        void onRefresh();

        /**
         * The listener must call notifyDone after onMore; until it does, no further onMore is
         * sent.
         */
        void onMore();
    }
}
