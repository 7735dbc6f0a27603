/*
 * Staff detail for the company page: phone number plus each department and position the employee
 * holds.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * 企业信息页的员工信息：电话及所在部门、职位
 */
public class OutSearchStaffBo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String telePhone;

	public List<DeptUserPositionMappingBo> deptPositionInfo;
}
