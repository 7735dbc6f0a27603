/*
 * Picks a TabLayout mode from content width. It sums the natural widths of the layout's direct
 * children and compares the total with the display width in pixels. Fixed mode is used when the
 * total fits, scrollable mode otherwise.
 */
package com.lanvedor.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class TabUtil {
    public static void dynamicSetTabLayoutMode(TabLayout tabLayout, Context context) {
        int tabTextWidthTotal = calculateTabWidth(tabLayout);
        if (tabTextWidthTotal <= getScreenWith(context)) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    private static int calculateTabWidth(TabLayout tabLayout) {
        int tabWidth = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View view = tabLayout.getChildAt(i);
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural width
            // whatever its current layout.
            view.measure(0, 0);
            tabWidth += view.getMeasuredWidth();
        }
        return tabWidth;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWith(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    public static View getRootView(Activity context) {
        // Returns the first child of the content frame, the root set by setContentView, or null if
        // it has none.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

}
