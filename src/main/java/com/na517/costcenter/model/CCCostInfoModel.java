/*
 * Holds the editable state of one cost-center row as public mutable fields with no behaviour: the
 * chosen cost center, subject and accounting body, a ratio and a price, display and required
 * flags, and lists of staff and relation entries.
 */
package com.na517.costcenter.model;

import com.na517.costcenter.data.bean.CCRelaInfoRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCCostInfoModel implements Serializable {

	public int isSecret;
	/**
	 * On a fresh instance every required flag is false and every show flag is true, except
	 * isShowAccountBody, which defaults to false.
	 */
	public boolean isCostCenterRequired = false;
	public boolean isSubjectRequired = false;
	/**
	 * 自定义 人 是否显示
	 */
	public boolean isShowSuitPerson = true;
	
	/**
	 * 成本中心类型
	 */
	public int costCenterType;
	/**
	 * costcenterinfo
	 */
	public String costCenterId;
	public String costCenterName;
	public String costCenterNum;

	
	/**
	 * costSubject
	 */
	public String costSubjectId;
	public String costSubjectName; 

	/**
	 * Ratio and price start at 0.0, and both lists stay null until assigned.
	 */
	public double costRatio;
	public double costPrice;

	public boolean isShowCostRatio = true;

	public String staffName;

	public int mOutContactCostCenterType;

	public List<CCStaffModel> staffModelList;
	/**
	 * costAlias
	 */
	public String costAlias;
	public String subjectAlias;

	//是否显示科目
	public boolean isSubjectShow = true;

	/**
	 * 账体
	 */
	public String accuntingID;
	public String accuntingNO;
	public String accuntingName;
	public String accuntingAlias;
	public boolean isAccountBodyRequired;
	public boolean isShowAccountBody;

	public ArrayList<CCRelaInfoRes> relaLists;
}
