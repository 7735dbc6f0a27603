/*
 * The host implements this to learn when the only button of a dialog is pressed.
 */
package com.na517.cashier.util.dialog;

/**
 * 单按钮dialog的宿主回调，tag为dialog的标记
 */
public interface Na517SingleDialogFragmentCallBack {

    void onSingleBtnClick(String tag);
}
