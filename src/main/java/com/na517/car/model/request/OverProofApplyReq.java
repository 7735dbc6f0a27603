/*
 * Serializable request bean for an over-standard application. Public fields carry trip details
 * that callers read and write directly: cities, places, times, order type, fee ceiling, platform
 * and car-level entries, and application and cost-center objects. The private fields beneath are
 * reached only through getter and setter pairs. No method checks or derives anything, and every
 * accessor stores or returns its field unchanged, so nulls or empty strings pass through as given.
 * Unset primitives keep Java defaults: orderType and modifyVersion 0, predictFeeMax 0.0,
 * noApprovalFlag false.
 */
package com.na517.car.model.request;

import com.na517.ncostcenter.model.res.CostCenterInfoVo;
import com.na517.submitapply.model.res.SubmitApplyRes;

import java.io.Serializable;
import java.util.List;

/**
 * 超标申请单请求参数
 */
public class OverProofApplyReq implements Serializable{
	
	// -------------------外带字段--------------------------------
	/**
	 * 出发地
	 */
	public String departureCity;
	
	/**
	 * 出发地址
	 */
	public String departurePlace;
	
	/**
	 * 目的地
	 */
	public String arrivalCity;
	
	/**
	 * 目的地址
	 */
	public String arrivalPlace;
	
	/**
	 * 用车开始时间
	 */
	public String beginTime;
	
	/**
	 * 用车结束时间  
	 */
	public String endTime;
	
	
	/**
	 * 订单类别
	 */
	public int orderType;
	/**
	 * 订单类别名字
	 */
	public String orderTypeName;
	
	/**
	 * 预估总额
	 */
	public double predictFeeMax;

	/**
	 * Each entry pairs a platform id with a car level and a predicted fee held as a string, unlike
	 * the double predictFeeMax above, so a caller must convert before comparing the two.
	 */
	public List<PlatformInfo> platCarLevels;

	
	/**
	 * 新的申请单
	 */
	public SubmitApplyRes applyNew;
	
	/**
	 * 新的费用中心
	 */
	public List<CostCenterInfoVo> costCenterInfoVoListNew;
	
	//-----------------------服务器字段---------------------
	
	/**
	 * 实际标准
	 */
	private String actualStandard;

	/**
	 * 申请理由
	 */
	private String applyReason;

	/**
	 * 超标详情
	 */
	private String breakDetail;

	/**
	 * 公司ID
	 */
	private String companyID;

	/**
	 * 公司名
	 */
	private String companyName;

	/**
	 * 部门ID
	 */
	private String departmentID;

	/**
	 * 部门名
	 */
	private String departmentName;

	/**
	 * 移交人员ID
	 */
	private String handoverPersonID;

	/**
	 * 移交人员姓名
	 */
	private String handoverPersonName;

	/**
	 * 修改版本
	 */
	private int modifyVersion;

	/**
	 * 无需审批标识
	 */
	private boolean noApprovalFlag;

	/**
	 * 超标类型ID
	 */
	private String overProofTypeID;

	/**
	 * 超标类型名
	 */
	private String overProofTypeName;

	/**
	 * 职位ID
	 */
	private String positionID;

	/**
	 * 提交人ID
	 */
	private String submitStaffID;

	/**
	 * 提交人姓名
	 */
	private String submitStaffName;

	/**
	 * TMC编码
	 */
	private String tmcNumber;

	/**
	 * From here on each private field has a plain getter and setter with no validation or copying,
	 * so a null or empty string set here is returned unchanged.
	 */
	public String getActualStandard() {
		return actualStandard;
	}

	public void setActualStandard(String actualStandard) {
		this.actualStandard = actualStandard;
	}

	public String getApplyReason() {
		return applyReason;
	}

	public void setApplyReason(String applyReason) {
		this.applyReason = applyReason;
	}

	public String getBreakDetail() {
		return breakDetail;
	}

	public void setBreakDetail(String breakDetail) {
		this.breakDetail = breakDetail;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getHandoverPersonID() {
		return handoverPersonID;
	}

	public void setHandoverPersonID(String handoverPersonID) {
		this.handoverPersonID = handoverPersonID;
	}

	public String getHandoverPersonName() {
		return handoverPersonName;
	}

	public void setHandoverPersonName(String handoverPersonName) {
		this.handoverPersonName = handoverPersonName;
	}

	/**
	 * modifyVersion is a primitive int, so a request never given a version reads back as 0 rather
	 * than null.
	 */
	public int getModifyVersion() {
		return modifyVersion;
	}

	public void setModifyVersion(int modifyVersion) {
		this.modifyVersion = modifyVersion;
	}

	/**
	 * This boolean getter uses the is prefix, so JavaBean-based tools see a property named
	 * noApprovalFlag; renaming either accessor changes that property name.
	 */
	public boolean isNoApprovalFlag() {
		return noApprovalFlag;
	}

	public void setNoApprovalFlag(boolean noApprovalFlag) {
		this.noApprovalFlag = noApprovalFlag;
	}

	/**
	 * The type ID and the type name are two independent strings, and nothing here keeps them
	 * consistent, so callers must set both together.
	 */
	public String getOverProofTypeID() {
		return overProofTypeID;
	}

	public void setOverProofTypeID(String overProofTypeID) {
		this.overProofTypeID = overProofTypeID;
	}

	public String getOverProofTypeName() {
		return overProofTypeName;
	}

	public void setOverProofTypeName(String overProofTypeName) {
		this.overProofTypeName = overProofTypeName;
	}

	public String getPositionID() {
		return positionID;
	}

	public void setPositionID(String positionID) {
		this.positionID = positionID;
	}

	public String getSubmitStaffID() {
		return submitStaffID;
	}

	public void setSubmitStaffID(String submitStaffID) {
		this.submitStaffID = submitStaffID;
	}

	public String getSubmitStaffName() {
		return submitStaffName;
	}

	public void setSubmitStaffName(String submitStaffName) {
		this.submitStaffName = submitStaffName;
	}

	/**
	 * tmcNumber is the last server field; a new server field needs both a private declaration and
	 * an accessor pair to be visible to bean-based tools.
	 */
	public String getTmcNumber() {
		return tmcNumber;
	}

	public void setTmcNumber(String tmcNumber) {
		this.tmcNumber = tmcNumber;
	}
	

}
