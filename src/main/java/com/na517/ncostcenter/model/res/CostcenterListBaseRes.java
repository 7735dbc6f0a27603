/*
 * One cost center in a list. It holds the full BaseDataBo record, the staff it applies to,
 * selection and lockout flags, the duplicate-name sign and the data type.
 */
package com.na517.ncostcenter.model.res;

import java.io.Serializable;
import java.util.Map;

/**
 * 类描述：成本中心列表实体
 */
public class CostcenterListBaseRes implements Serializable {
    /**
     * 适用成本中心的员工(字典编号-员工类型)
     */
    public Map<String, String> suitStaff;

    /**
     * Full dictionary record behind this list row.
     */
    public BaseDataBo baseDataBo;

    /**
     * 是否选中，默认未选中
     */
    public boolean isSelected;

    /**
     *   默认标志，即是不是重名的成本中心
     */
    public int defaultSign;

    /**
     * 是否可操作
     */
    public boolean isLimitSelect;

    /**
     * 基础数据类型
     */
    public int baseDataType;


}
