/*
 * Builds a swipeable share panel. The channels of the first dataInfo entry are split into pages of
 * colWidth items, each a GridView with colWidth columns, shown in a ViewPager with one indicator
 * dot per page. getSharePanel and getNewSharePanel take the same steps; they differ only in
 * layout, grid adapter, dot spacing and dot drawables. With no usable data the inflated panel
 * comes back set to GONE instead of null.
 */
package com.tools.share.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tools.R;
import com.tools.share.adapter.ShareGirdItemAdapter;
import com.tools.share.adapter.ShareNewGirdItemAdapter;
import com.tools.share.adapter.SharePanelAdapter;
import com.tools.share.model.ChannelResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static factory methods and keeps no state.
 */
public class SharePanel {

    /**
     * @param colWidth 一页有多少个分享表单
     */
    public static View getSharePanel(Context context, ChannelResponse channelResponse, int pageSize, int colWidth) {
        View sharePanel = LayoutInflater.from(context).inflate(R.layout.share_panel, null, false);
        WrapContentHeightViewPager vpSharePanel = sharePanel.findViewById(R.id.vp_share_panel);
        // Checks each level of the response before the loop indexes dataInfo.get(0).
        if (channelResponse == null || channelResponse.dataInfo == null || channelResponse.dataInfo.size() == 0 || channelResponse.dataInfo.get(0).sharingForms == null || channelResponse.dataInfo.get(0).sharingForms.size() == 0) {
            sharePanel.setVisibility(View.GONE);
            return sharePanel;
        }
        List<GridView> girdViews = new ArrayList<>();
        int indexCursor = 0;
        // Exactly pageSize pages are built whatever the item count; a pageSize of 0 gives no pages
        // and no dots.
        for (int i = 0; i < pageSize; i++) {
            GridView gridView = new GridView(context);
            gridView.setNumColumns(colWidth);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ShareGirdItemAdapter adapter = new ShareGirdItemAdapter(context);
            List<ChannelResponse.SharingForms> channels;
            // When fewer than colWidth items remain, the page takes the rest and indexCursor is
            // not advanced, so any later pages get that same tail. With 10 items, colWidth 4 and
            // pageSize 3, the pages hold items 0-3, 4-7 and 8-9; a fourth page would again hold
            // 8-9. indexCursor never exceeds the list size, so subList stays in range.
            if (indexCursor + colWidth > channelResponse.dataInfo.get(0).sharingForms.size()) {
                // subList returns a view backed by sharingForms, so later changes to that list
                // show through every page's adapter.
                channels = channelResponse.dataInfo.get(0).sharingForms.subList(indexCursor, channelResponse.dataInfo.get(0).sharingForms.size());
            } else {
                channels = channelResponse.dataInfo.get(0).sharingForms.subList(indexCursor, indexCursor + colWidth);
                indexCursor += colWidth;
            }

            adapter.setList(channels);
            gridView.setAdapter(adapter);
            girdViews.add(gridView);
        }
        // 圆点
        LinearLayout ly_dot_container = sharePanel.findViewById(R.id.ly_dot_container);
        // One dot per built page, indexed the same way as girdViews.
        final ImageView[] dots = new ImageView[girdViews.size()];

        for (int i = 0; i < girdViews.size(); i++) {
            ImageView imageView = new ImageView(context);
            // These sizes, margins and the padding below are in pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);//宽  高
            layoutParams.setMargins(0, 0, 10, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(20, 0, 20, 0);
            dots[i] = imageView;
            // The first dot starts selected to match the pager's initial page 0.
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.na517_share_follow_on);
            } else {
                dots[i].setBackgroundResource(R.drawable.na517_share_follow_off);
            }

            ly_dot_container.addView(dots[i]);
        }

        vpSharePanel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the selected page's dot on and every other dot off; position indexes dots
                // because both arrays come from girdViews.
                for (int i = 0; i < dots.length; i++) {
                    dots[position].setBackgroundResource(R.drawable.na517_share_follow_on);
                    if (position != i) {
                        dots[i].setBackgroundResource(R.drawable.na517_share_follow_off);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The adapter gets the same list the dots were built from, so the page count equals the
        // dot count.
        vpSharePanel.setAdapter(new SharePanelAdapter(girdViews));
        return sharePanel;
    }

    /**
     * @param colWidth 一页有多少个分享表单
     */
    public static View getNewSharePanel(Context context, ChannelResponse channelResponse, int pageSize, int colWidth) {
        // Follows getSharePanel step for step, but uses the share_new_panel layout,
        // ShareNewGirdItemAdapter, a 25-pixel gap with 10-pixel padding between dots, and the
        // share_dot drawables.
        View sharePanel = LayoutInflater.from(context).inflate(R.layout.share_new_panel, null, false);
        WrapContentHeightViewPager vpSharePanel = sharePanel.findViewById(R.id.vp_share_panel);
        if (channelResponse == null || channelResponse.dataInfo == null || channelResponse.dataInfo.size() == 0 || channelResponse.dataInfo.get(0).sharingForms == null || channelResponse.dataInfo.get(0).sharingForms.size() == 0) {
            sharePanel.setVisibility(View.GONE);
            return sharePanel;
        }
        List<GridView> girdViews = new ArrayList<>();
        int indexCursor = 0;
        for (int i = 0; i < pageSize; i++) {
            GridView gridView = new GridView(context);
            gridView.setNumColumns(colWidth);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ShareNewGirdItemAdapter adapter = new ShareNewGirdItemAdapter(context);
            List<ChannelResponse.SharingForms> channels;
            // A short last page takes the remainder without advancing indexCursor, as in
            // getSharePanel.
            if (indexCursor + colWidth > channelResponse.dataInfo.get(0).sharingForms.size()) {
                channels = channelResponse.dataInfo.get(0).sharingForms.subList(indexCursor, channelResponse.dataInfo.get(0).sharingForms.size());
            } else {
                channels = channelResponse.dataInfo.get(0).sharingForms.subList(indexCursor, indexCursor + colWidth);
                indexCursor += colWidth;
            }

            adapter.setList(channels);
            gridView.setAdapter(adapter);
            girdViews.add(gridView);
        }
        // 圆点
        LinearLayout ly_dot_container = sharePanel.findViewById(R.id.ly_dot_container);
        final ImageView[] dots = new ImageView[girdViews.size()];

        for (int i = 0; i < girdViews.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);//宽  高
            layoutParams.setMargins(0, 0, 25, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(10, 0, 10, 0);
            dots[i] = imageView;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.share_dot_focused);
            } else {
                dots[i].setBackgroundResource(R.drawable.share_dot_normal);
            }

            ly_dot_container.addView(dots[i]);
        }

        vpSharePanel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same selection update as getSharePanel, using the focused and normal drawables.
                for (int i = 0; i < dots.length; i++) {
                    dots[position].setBackgroundResource(R.drawable.share_dot_focused);
                    if (position != i) {
                        dots[i].setBackgroundResource(R.drawable.share_dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        vpSharePanel.setAdapter(new SharePanelAdapter(girdViews));
        return sharePanel;
    }
}
