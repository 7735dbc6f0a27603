/*
 * Serializable holder for one cost center entry. It carries either the chosen dictionary items or
 * the rule list, the contribution amount and ratio, a flag that skips the price check, and two
 * staff lists.
 */
package com.na517.ncostcenter.model.inner;

import com.na517.ncostcenter.model.component.StaffInfo;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：成本中心信息
 */
public class CostCenterInfoModel implements Serializable {

    /**
     * 1、字典集合的时候，使用此字段
     */
    public List<CostcenterListBaseRes> dataObjList;
    /**
     * 贡献额
     */
    public double costPrice;

    /**
     * 比例
     */
    public double costRatio;

    /**
     * 是否跳过价格验证，true-不验证
     */
    public boolean skipCheckPrice;

    /**
     * 2、字典规则集合的时候，使用此字段
     */
    public List<BaseDataRuleBoList> dataRuleBoLists;

    /**
     * Staff chosen for this entry, kept as a separate list from staffModelList.
     */
    public List<StaffInfo> applicativeStaff;

    /**
     * 申请人集合
     */
    public List<StaffInfo> staffModelList;
}
