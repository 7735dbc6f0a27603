package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 机票差标的子条件
 */
public class TSSubStandardCondition extends BaseStandardModel {
}
