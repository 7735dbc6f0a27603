/*
 * Request for a company's cost centers, filtered by type, name, staff and accounting body.
 * searchType picks the cache or the network as the source, in the order 1 cache and 2 network.
 */
package com.na517.costcenter.data.bean;

import com.na517.costcenter.model.CCStaffModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询成本中心的请求
 */
public class CCCostCenterReq implements Serializable {
    public String companyID;
    public String tmcNo;
    /**
     * 0：全部；1：部门；2：项目；3：客户
     */
    public int costCenterType;
    public String costCenterName;
    public ArrayList<CCStaffModel> staffModels;
    public String accuntingID;
    public int outCostCenterType;
    /**
     * 1：缓存；2：网络
     */
    public int searchType;
}
