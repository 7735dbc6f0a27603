/*
 * Request body of CCQueryCostCenterRepository.searchSecretCostCenter: the company, tmcNumber, the
 * name to search for, the isSecret int flag and the staff list.
 */
package com.na517.costcenter.data.bean;

import com.na517.costcenter.model.CCStaffModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按名称检索保密成本中心的请求
 */
public class CCCostCenterSecretReq implements Serializable {
    public String companyID;
    public String tmcNumber;
    public String costCenterName;
    public int isSecret;
    public ArrayList<CCStaffModel> staffModels;
}
