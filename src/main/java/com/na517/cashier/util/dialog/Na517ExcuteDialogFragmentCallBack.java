/*
 * The host implements this to learn which button of a two-button dialog was pressed.
 */
package com.na517.cashier.util.dialog;

/**
 * 双按钮dialog的宿主回调，tag为dialog的标记
 */
public interface Na517ExcuteDialogFragmentCallBack {

    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
