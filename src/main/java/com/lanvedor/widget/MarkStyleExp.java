/*
 * Builds two oval background drawables for marking calendar cells: an outlined ring with a 2-pixel
 * stroke for today, and a filled disc for a chosen date.
 */
package com.lanvedor.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 可展开日历中日期的标记背景：今天为圆环，已选日期为实心圆
 */
public class MarkStyleExp {

    /**
     * Created once when the class loads and shared by every caller, so each use gets the same
     * drawable instance.
     */
    public static Drawable today = ring(Color.rgb(105, 75, 125));

    public static Drawable choose = dot(Color.parseColor("#119DEE"));

    private static Drawable ring(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(2, color);
        return drawable;
    }

    private static Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
