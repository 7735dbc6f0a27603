/*
 * EditText used for pay password input that adds no behaviour of its own. All three constructors
 * pass straight through, so the view can be created from code or inflated from layout XML, with or
 * without a style attribute.
 */
package com.na517.cashier.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框
 */
public class MyEditText extends EditText {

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
