/*
 * Builds a banner from a ViewPager with a row of dots overlaid at its bottom. setPages installs
 * the data and a fresh adapter whose pages come from the holder creator; setPageIndicator supplies
 * the dot images, and either call rebuilds the dots, which a page listener then keeps in sync.
 * startTurning posts a task on a main-thread Handler that advances one page and wraps from last to
 * first. The task reposts itself only while mTurning is set and there are at least two pages, and
 * stopTurning clears both the flag and any pending post.
 */
package com.na517.publiccomponent.convinentBanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.na517.publiccomponent.convinentBanner.holder.CBViewHolderCreator;
import com.na517.publiccomponent.convinentBanner.holder.Holder;
import com.na517.publiccomponent.convinentBanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页由Holder创建和填充，底部圆点指示当前页，startTurning后按间隔自动翻页，最后一页之后回到第一页
 */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * 指示器的位置
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    /**
     * Never null: it starts empty and setPages replaces a null list with an empty one, so size
     * checks elsewhere need no null guard.
     */
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator<? extends Holder<T>> mHolderCreator;
    /**
     * Two drawable ids, index 0 for an unselected dot and 1 for the selected one; while this is
     * null, no dots are drawn.
     */
    private int[] mIndicatorIds;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Bound to the main looper so the turning task runs on the UI thread, where the ViewPager may
     * be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mTurningTime;
    /**
     * Read by the task on every run; clearing it stops the loop at the next run even if a post is
     * already queued.
     */
    private boolean mTurning;

    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            // Needs two or more pages. Example: with 3 pages and the current item at 2, (2+1)%3 =
            // 0, so the pager scrolls smoothly back to the first page.
            if (mTurning && mDatas.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size(), true);
                // Reposting itself is what keeps the turning going; without this line only one
                // flip would happen.
                mHandler.postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        // Delegates so both constructors build the same child views.
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is added first so that the indicator, added later, draws on top of it.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Leaves an 8dp gap below the dots; dp() rounds it to whole pixels.
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicatorLayout, indicatorParams);
        // Fires for both swipes and automatic turns, so the dots follow either one.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * 设置页面和数据，从第一页开始显示
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        // A new adapter makes the pager reload its pages from the new list.
        mViewPager.setAdapter(new BannerAdapter());
        // The dot count has to match the new list size.
        buildIndicator();
        return this;
    }

    /**
     * 指示器圆点，[0]为未选中，[1]为选中
     */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorIds) {
        mIndicatorIds = indicatorIds;
        // Rebuilt here as well, because buildIndicator skips the dots while no ids are set.
        buildIndicator();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mIndicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mIndicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(true, transformer);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 开始自动翻页
     *
     * @param autoTurningTime 翻页间隔，毫秒
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // Cancels any earlier schedule first, so repeated calls never stack two tasks.
        stopTurning();
        mTurningTime = autoTurningTime;
        mTurning = true;
        // The first flip comes one interval after this call, not immediately.
        mHandler.postDelayed(mTurningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        // Removes a pending post, so no further flip happens after this returns.
        mHandler.removeCallbacks(mTurningTask);
    }

    private void buildIndicator() {
        mIndicatorLayout.removeAllViews();
        // Old dots are removed first, so a shorter list or a single page leaves no stale dots.
        // With one page, or with no ids, no dots are drawn at all.
        if (mIndicatorIds == null || mDatas.size() <= 1) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mIndicatorLayout.addView(dot, params);
        }
        // New dots have no image until this marks the pager's current page.
        updateIndicator(mViewPager.getCurrentItem());
    }

    /**
     * Gives the selected position image 1 and every other dot image 0; a position past the last
     * dot lights none.
     */
    private void updateIndicator(int selected) {
        if (mIndicatorIds == null) {
            return;
        }
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ((ImageView) mIndicatorLayout.getChildAt(i)).setImageResource(i == selected ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.0, which becomes 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Creates a new holder and view for each page it instantiates; views are not reused.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            // The position indexes mDatas directly, so pages map one to one onto the data, with no
            // looping copies.
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            // The listener is read at click time, so a listener set after setPages still works.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            // The pager needs the view inside the container and returned as the key that
            // isViewFromObject compares against.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
