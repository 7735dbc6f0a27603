/*
 * Company-level rule set as it appears in CostcenterSetBaseRes. It holds the component switches
 * that apply across business types, lists of business type codes and their descriptions, and the
 * per-dictionary rules in baseDataRuleBoList. Unlike BaseDataRuleBoList, it is not Serializable.
 */
package com.na517.ncostcenter.model.res;

import java.util.List;

/**
 * 类描述：基础字典
 */
public class BuildBaseDataRules {
    /**
     * Company that owns this rule set; groupID, declared last, gives its group.
     */
    public String companyID;

    public String companyName;
    /*添加人Id*/
    public String addStaffID;
    /*添加人*/
    public String addStaffName;
    /*最后修改人Id*/
    public String modifyStaffID;
    /*最后修改人*/
    public String modifyStaffName;
    /**
     * 是否启用组件
     */
    public int enableComponent;

    /**
     * 是否启用组件描述(敬请期待、不启用、启用)
     */
    public String enableComponentDesc;
    /**
     * 是否启用比例折算成金额(不启用、启用)
     */
    public int isProportionalAmount;

    /**
     * 是否启用比例折算成金额描述(不启用、启用)
     */
    public String isProportionalAmountDesc;
    /**
     * 是否适用人员
     */
    public int isApplicablePersonnel;
    /**
     * 是否适用人员描述
     */
    public String isApplicablePersonnelDesc;

    /**
     * 是否应用比例控制(不启用、启用)
     */
    public int isApportion;

    /**
     * 是否应用比例控制描述(不启用、启用)
     */
    public String isApportionDesc;

    //业务类型
    public List<Integer> busiTypeList;

    //业务类型描述
    public List<String> busiTypeDescList;

    //数据规则列表
    public List<BaseDataRuleBoList> baseDataRuleBoList;

    public String groupID;


}
