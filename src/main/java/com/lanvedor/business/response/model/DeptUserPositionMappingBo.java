/*
 * One department and position pair of an employee, listed in OutSearchStaffBo.deptPositionInfo.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 员工所在的部门与职位
 */
public class DeptUserPositionMappingBo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String deptName;

	public String positionName;
}
