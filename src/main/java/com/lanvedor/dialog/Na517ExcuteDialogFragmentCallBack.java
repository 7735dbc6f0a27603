package com.lanvedor.dialog;

/**
 * 双按钮dialog的宿主回调，tag为dialog的标记，与 com.na517.cashier.util.dialog.Na517ExcuteDialogFragmentCallBack 相同
 */
public interface Na517ExcuteDialogFragmentCallBack extends com.na517.cashier.util.dialog.Na517ExcuteDialogFragmentCallBack {
}
