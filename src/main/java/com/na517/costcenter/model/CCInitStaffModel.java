/*
 * Holds one staff entry of the initial data as public fields: identifiers, names, a cost ratio and
 * two prices.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 初始数据中的人员
 *
 */
public class CCInitStaffModel implements Serializable {

	public String outId;
	public String applicationId;
	public String staffNo;
	public String staffName;
	public double standardPrice;
	public double CostRatio;
	public double roomPrice;
}
