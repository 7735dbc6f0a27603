package com.lanvedor.dialog;

/**
 * 点击dialog空白处及取消dialog的回调，tag为dialog的标记，与 com.na517.cashier.util.dialog.Na517SpaceAndCancelCallBack 相同
 */
public interface Na517SpaceAndCancelCallBack extends com.na517.cashier.util.dialog.Na517SpaceAndCancelCallBack {
}
