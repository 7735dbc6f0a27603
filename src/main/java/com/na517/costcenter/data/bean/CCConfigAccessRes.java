package com.na517.costcenter.data.bean;

import com.na517.costcenter.model.CCCostCenterSettings;

/**
 * 企业成本中心权限设置（queryCompanyCostAuthoritySetting 返回的 outList 项），字段与 CCCostCenterSettings 相同
 */
public class CCConfigAccessRes extends CCCostCenterSettings {
}
