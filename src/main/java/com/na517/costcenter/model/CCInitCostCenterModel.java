/*
 * Carries into cost center configuration what the business knows: the company, the staff whose
 * costs are split, the per-person and order prices, and optionally a preset selection and
 * accounting body.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 进入成本中心配置时业务方传入的数据
 */
public class CCInitCostCenterModel implements Serializable {
    public String companyID;
    public String tmcNo;
    /**
     * 业务类型，与企业设置的适用业务类型比对
     */
    public int businessType;
    public ArrayList<CCInitStaffModel> staffInfoLists;
    /**
     * 每人的价格
     */
    public double perPrice;
    /**
     * 订单总价
     */
    public double orderPrice;
    /**
     * 1：外部联系人成本中心
     */
    public int mOutContactCostCenterType;
    /**
     * 已选的成本中心，传入时直接作为默认
     */
    public ArrayList<CCCostInfoModel> defaultCostCenterLists;
    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
}
