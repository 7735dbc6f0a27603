/*
 * Checkbox whose clicks can be switched off in code: after setAutoEnable(true), performClick
 * reports the click as handled without toggling the check state or calling the click listeners.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.io.Serializable;

public class CheckReBox extends AppCompatCheckBox implements Serializable {

    /**
     * False by default, so the box acts as a normal checkbox until setAutoEnable(true) is called.
     */
    private boolean isEnable = false;

    public CheckReBox(Context context) {
        super(context);
    }

    public CheckReBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckReBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        if (isEnable) {
            return true;
        } else {
            return super.performClick();
        }
    }

    public void setAutoEnable(boolean isChecked){
        this.isEnable = isChecked;
    }
}
