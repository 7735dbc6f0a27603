/*
 * Counts the lines text would wrap to at a given width, laid out off screen.
 */
package com.na517.car.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * 计算文本在给定宽度下占用的行数（控件尚未测量时使用）
 */
public class TextViewLinesUtil {

    /**
     * @param textView      已设置好文本和字号的 TextView
     * @param textViewWidth TextView 可用的宽度（像素）
     * @return 文本占用的行数
     */
    public static int getTextViewLines(TextView textView, int textViewWidth) {
        // Paddings are taken off and a floor of 1 keeps the width positive, e.g. 100 px with 60 px
        // paddings each side gives 1.
        int width = Math.max(1, textViewWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight());
        // Uses the view's paint and spacing so line breaks match it.
        StaticLayout staticLayout = new StaticLayout(textView.getText(), textView.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        return staticLayout.getLineCount();
    }
}
