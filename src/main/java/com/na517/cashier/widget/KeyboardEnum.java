/*
 * Keys of the payment password keypad, each pairing an ActionEnum with the text it carries: the
 * ten digit keys are add keys holding their digit, and del is a delete key holding "del"; getType
 * and getValue read both back.
 */
package com.na517.cashier.widget;

/**
 * 支付密码键盘的按键：按键动作及数字
 */
public enum KeyboardEnum {
    zero(ActionEnum.add, "0"),
    one(ActionEnum.add, "1"),
    two(ActionEnum.add, "2"),
    three(ActionEnum.add, "3"),
    four(ActionEnum.add, "4"),
    five(ActionEnum.add, "5"),
    sex(ActionEnum.add, "6"),
    seven(ActionEnum.add, "7"),
    eight(ActionEnum.add, "8"),
    nine(ActionEnum.add, "9"),
    del(ActionEnum.delete, "del");

    /**
     * An action a key can carry; the constants here use only add and delete.
     */
    public enum ActionEnum {
        add, delete, sure, longClick
    }

    private final ActionEnum type;
    private final String value;

    KeyboardEnum(ActionEnum type, String value) {
        this.type = type;
        this.value = value;
    }

    public ActionEnum getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
