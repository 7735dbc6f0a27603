/*
 * Static helpers for a contact avatar: the text shown, a colour chosen from a fixed palette, and
 * an oval drawable in that colour.
 */
package com.na517.selectpassenger.model.response;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Color;

/**
 * 联系人头像：名字取后两个字，底色按序号从五种颜色中取
 */
public class CommonContactDeptVo {

    private static final String[] COLORS = {"#FF5E97F6", "#FF78C06E", "#FF5EC9F6", "#FFFF943D", "#FFF85D00"};

    /**
     * 圆形头像底色
     */
    public static Drawable getDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // Color.parseColor accepts strings such as the #AARRGGBB entries of COLORS and throws
        // IllegalArgumentException for text it cannot parse.
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    /**
     * 姓名的最后两个字，为空时返回 "#"
     */
    public static String getName2Char(String name) {
        if (name == null) {
            return "#";
        }
        int len = name.length();
        // Names of length 0 to 2 come back unchanged, so an empty string returns "" rather than
        // "#".
        if (len <= 2) {
            return name;
        }
        return name.substring(len - 2, len);
    }

    /**
     * 按序号取颜色，序号可为负数（如 hashCode）
     */
    public static String getRandomColor(int random) {
        // The remainder keeps the sign of the input, and abs makes it 0 to 4: -7 % 5 = -2, which
        // selects index 2. Integer.MIN_VALUE % 5 is -3, which also stays in range.
        return COLORS[Math.abs(random % COLORS.length)];
    }
}
