package com.lanvedor.dialog;

/**
 * 单按钮dialog的宿主回调，tag为dialog的标记，与 com.na517.cashier.util.dialog.Na517SingleDialogFragmentCallBack 相同
 */
public interface Na517SingleDialogFragmentCallBack extends com.na517.cashier.util.dialog.Na517SingleDialogFragmentCallBack {
}
