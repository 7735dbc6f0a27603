/*
 * Hidden fields of one business type, held as a single '|'-separated string.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * 企业在某业务下隐藏的字段，多个字段以 | 分隔
 */
public class OutHideFieldProperty implements Serializable {
    public String hiddenField;
    public int busiType;
}
