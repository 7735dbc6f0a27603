package com.na517.approval.model;

import java.io.Serializable;

/**
 * 申请单/审批单列表项的公共父类，新老数据的列表项都继承它，以便放在同一个列表里传递
 */
public class BaseApplicationListItem implements Serializable {
}
