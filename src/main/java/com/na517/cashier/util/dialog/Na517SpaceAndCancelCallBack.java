/*
 * Separate events for a tap outside the dialog content and for cancelling the dialog.
 */
package com.na517.cashier.util.dialog;

/**
 * 点击dialog空白处及取消dialog的回调，tag为dialog的标记
 */
public interface Na517SpaceAndCancelCallBack {

    void onSpaceClick(String tag);

    void onCanceled(String tag);
}
