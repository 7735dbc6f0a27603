package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 差标规则结果
 */
public class TSStandardRuleResponse extends BaseStandardModel {
}
