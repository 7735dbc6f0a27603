package com.lanvedor.dialog;

/**
 * dialog按钮、取消、关闭等事件的回调，与 com.na517.cashier.util.dialog.ExcuteCallback 相同
 */
public interface ExcuteCallback extends com.na517.cashier.util.dialog.ExcuteCallback {
}
