/*
 * Keys of the ratio and amount keypad. Unlike the cashier keypad, a coin key supplies the decimal
 * point, and del carries an empty value, so only the key's type marks a deletion.
 */
package com.na517.costcenter.widget;

/**
 * 数字键盘的按键：数字与小数点追加到输入值，删除键去掉最后一位
 */
public enum KeyboardEnum {
    zero(ActionEnum.add, "0"),
    one(ActionEnum.add, "1"),
    two(ActionEnum.add, "2"),
    three(ActionEnum.add, "3"),
    four(ActionEnum.add, "4"),
    five(ActionEnum.add, "5"),
    six(ActionEnum.add, "6"),
    seven(ActionEnum.add, "7"),
    eight(ActionEnum.add, "8"),
    nine(ActionEnum.add, "9"),
    coin(ActionEnum.add, "."),
    del(ActionEnum.delete, "");

    /**
     * Only append and delete actions; confirming is not one of the keys' actions.
     */
    public enum ActionEnum {
        add, delete
    }

    private ActionEnum type;
    private String value;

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
