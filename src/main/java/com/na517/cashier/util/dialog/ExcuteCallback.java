/*
 * Single no-argument callback that runs when a dialog event fires.
 */
package com.na517.cashier.util.dialog;

/**
 * dialog按钮、取消、关闭等事件的回调
 */
public interface ExcuteCallback {

    void callBack();
}
