/*
 * One page of company rule sets, with the total record count.
 */
package com.na517.ncostcenter.model.res;

import java.util.List;

/**
 * 类描述：成本中心基础实体
 */
public class CostcenterSetBaseRes {
    public int totalNum;

    public List<BuildBaseDataRules> buildBaseDataRules;
}
