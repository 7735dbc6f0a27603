/*
 * One checkbox option: a value that is only read here and a checked flag that can be toggled.
 */
package com.lanvedor.business.approval.model;

/**
 * 多选框中的一项
 */
public class CheckBoxModel {
    private String mValue;
    private boolean mFlag;

    public String getmValue() {
        return mValue;
    }

    public boolean ismFlag() {
        return mFlag;
    }

    public void setmFlag(boolean mFlag) {
        this.mFlag = mFlag;
    }
}
