package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 差标规则请求
 */
public class TSRuleRequest extends BaseStandardModel {
}
