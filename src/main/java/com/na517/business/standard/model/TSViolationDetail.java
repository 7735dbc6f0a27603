/*
 * Describes one violated condition: control type, condition type and name, an integer limit value
 * and the actual standard text.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

public class TSViolationDetail extends BaseStandardModel {

    // 1汇率2周边天安门
    public String actualStandard;
    public int controlType;
    public int conditionType;
    // 金额或天数
    public int conditionValue;
    public String conditionName;
}
