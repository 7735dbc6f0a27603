/*
 * Serializable result that pairs a FlightContractInfo list with one CompanyStaffInfoVo describing
 * the company's staff structure.
 */
package com.na517.selectpassenger.model.response;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FlightContractInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 常用联系人及公司组织架构
 */
public class DepartmentDetailResult implements Serializable {
    public List<FlightContractInfo> ContractInfoList;
    public CompanyStaffInfoVo CompanyStaffInfo;
}
