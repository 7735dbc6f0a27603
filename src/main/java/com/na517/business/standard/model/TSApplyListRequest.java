package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 差标申请单列表请求
 */
public class TSApplyListRequest extends BaseStandardModel {
}
