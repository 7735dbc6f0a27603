/*
 * Subclasses the parent PopBirthHelper without changes, and the constructor only forwards the
 * context.
 */
package com.lanvedor.widget.picker;

import android.content.Context;

/**
 * 底部弹出的出生日期选择框，即选乘客组件的出生日期选择框：确定后以 yyyy-MM-dd 返回
 */
public class PopBirthHelper extends com.na517.selectpassenger.widget.picker.PopBirthHelper {

    public PopBirthHelper(Context context) {
        super(context);
    }
}
