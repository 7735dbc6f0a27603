/*
 * Public-field request bean for fetching adverts for a TMC and company, paged by pageIndex and
 * pageSize.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class AdvRequestBean implements Serializable {
	public String tMCNumber;
	public String companyNo;
	public String advertPackage;
	public String advertSpaceNo;
	public int pageIndex;
	public int pageSize;
	//渠道
	public int sourceType;
	public int state;
	//判断购票期，离店期，住店期
	public int isDistinguishLabelSenceType;
}
