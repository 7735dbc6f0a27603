package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 申请单中出行人的成本中心
 */
public class TSBusinessCostCenter extends BaseStandardModel {
}
