/*
 * Request body of CCDefaultCostCenterRepository.getDefaultCostCenter, naming the company, tmcNo,
 * business type and staff.
 */
package com.na517.costcenter.data.bean;

import com.na517.costcenter.model.CCStaffModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询业务默认成本中心的请求
 */
public class CCDefaultCostCenterReq implements Serializable {
    public String companyID;
    public String tmcNo;
    public int businessType;
    public ArrayList<CCStaffModel> staffModels;
}
