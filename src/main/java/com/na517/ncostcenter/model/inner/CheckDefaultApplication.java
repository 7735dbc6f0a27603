/*
 * Holds one default-selection check: a DefaultInfo, a map from suit staff ID to a default flag,
 * and an int default type.
 */
package com.na517.ncostcenter.model.inner;

import com.na517.ncostcenter.model.component.DefaultInfo;

import java.util.Map;

/**
 * 类描述：本类用于检查默认应用信息
 */
public class CheckDefaultApplication {
    public DefaultInfo defaultInfos;//原需求所有信息
    public Map<String,String> suitStaff;//suitStaffID，isDefault(1,0)
    public int type;//1-默认为是，0-默认为否
}
