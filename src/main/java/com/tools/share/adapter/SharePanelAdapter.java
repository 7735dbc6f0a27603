/*
 * Pages a ViewPager through a list of prebuilt GridViews, one page per grid, using each grid as
 * both the page view and its key object. The list is kept by reference and read on every call, so
 * getCount follows its current size.
 */
package com.tools.share.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SharePanelAdapter extends PagerAdapter {

    private List<GridView> mListViews;

    public SharePanelAdapter(List<GridView> lv) {
        mListViews = lv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adding at index 0 places the page first among the container's children, and returning
        // the grid itself is what lets isViewFromObject match it by identity.
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
