/*
 * Subclasses the parent SwitchButton view without adding behaviour, and both constructors pass
 * their arguments straight through.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 开关按钮，与 com.na517.publiccomponent.common.view.SwitchButton 相同
 */
public class SwitchButton extends com.na517.publiccomponent.common.view.SwitchButton {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
