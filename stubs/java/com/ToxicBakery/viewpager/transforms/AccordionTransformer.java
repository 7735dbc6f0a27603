// Stand-in for the ViewPager transforms library (com.ToxicBakery.viewpager.transforms), which is
// served only against the old support ViewPager: the accordion page transform for androidx's ViewPager.
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 手风琴式翻页：离开的页面向翻页方向一侧收拢，进入的页面从另一侧展开
 */
public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setScaleX(1f);
            return;
        }
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
