package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 酒店入住人违反的差标
 */
public class TSViolationRes extends BaseStandardModel {
}
