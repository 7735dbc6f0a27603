package com.na517.cashier.util.dialog;

/**
 * 收银台dialog类型
 */
public enum Na517DialogType {
    /** 余额支付 */
    Pay,
    /** 单按钮提示 */
    SINGLE,
    /** 输入支付密码 */
    PASSWORD
}
