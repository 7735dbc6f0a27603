/*
 * A password input view that only forwards the three standard view constructors to the cashier
 * module's MyEditText. This lets it be used from this package and in layouts.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 安全密码输入框，与收银台的支付密码输入框相同
 */
public class MyEditText extends com.na517.cashier.util.MyEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
