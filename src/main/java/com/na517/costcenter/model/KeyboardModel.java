/*
 * Numeric value typed on the keypad, carried by PriceAndRatioEvent and ConfirmKeyboardEvent.
 */
package com.na517.costcenter.model;

/**
 * 数字键盘输入的值
 */
public class KeyboardModel {
    /**
     * 0：比例；1：金额
     */
    public int type;
    public double keyboardStr;
}
