/*
 * Carries one staff member's cost-center allocation as a flat bean that fastjson fills from JSON
 * or writes to JSON. Three groups of fields, one each for department, project and customer, hold
 * the same seven facets: IDs, numbers, names, subject codes, subject names, ratios and prices.
 * Beside them sit the staff number and name and the accounting-body ID, number and name. Every
 * field is a String, ratios and prices included. Each field is reachable both as a public field
 * and through a getter/setter pair, and both routes read and write the same storage.
 */
package com.na517.costcenter.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Implementing Serializable lets the bean go through Java serialization, and every field is a
 * String, which is itself serializable.
 */
public class CCCostCenterInfoVo implements Serializable {

    /**
     * 返回成本中心的主要字段
     *
     */
    @JSONField(name = "staffNo")
    public String staffNo;//员工编号
    @JSONField(name = "staffName")
    public String staffName;//员工名称
	/**
	 * Department group: its plural fields are separate strings. The class never splits them and
	 * never checks that their entries line up, so any pairing of entries across them depends on
	 * whoever writes and reads the JSON.
	 */
	@JSONField(name = "deptCostCenterIDs")
	public String deptCostCenterIDs;//管理 成本中心
	@JSONField(name = "deptCostCenterNums")
	public String deptCostCenterNums;//管理 成本中心 编码
	@JSONField(name = "deptCostCenterNames")
	public String deptCostCenterNames;//管理 成本中心名

	@JSONField(name = "deptSubjectCodes")
    public String deptSubjectCodes;//管理 成本中心 科目代码
    @JSONField(name = "deptSubjectNames")
    public String deptSubjectNames;//管理 成本中心 科目名

	/**
	 * Ratios are kept as text, not numbers. Nothing here parses them or checks that they add up to
	 * a whole, so a reader must parse and validate them itself.
	 */
	@JSONField(name = "deptCostCenterRatios")
	public String deptCostCenterRatios;//管理 成本中心 占比

	/**
	 * Prices are text as well, so any arithmetic on them needs an explicit parse by the code that
	 * reads them.
	 */
	@JSONField(name = "deptCostCenterPrices")
    public String deptCostCenterPrices;//管理 成本中心 金额

	/**
	 * Project group: the same seven facets as the department group, under project-prefixed keys.
	 */
	@JSONField(name = "projectCostCenterIDs")
    public String projectCostCenterIDs;//项目 成本中心
	@JSONField(name = "projectCostCenterNums")
	public String projectCostCenterNums;//项目 成本中心编码
	@JSONField(name = "projectCostCenterNames")
	public String projectCostCenterNames;//项目 成本中心名

	@JSONField(name = "projectSubjectCodes")
    public String projectSubjectCodes;//项目 成本中心 科目代码
    @JSONField(name = "projectSubjectNames")
    public String projectSubjectNames;//项目 成本中心 科目名

	@JSONField(name = "projectCostCenterRatios")
	public String projectCostCenterRatios;//项目 成本中心 占比

	@JSONField(name = "projectCostCenterPrices")
	public String projectCostCenterPrices;//项目 成本中心 金额

	/**
	 * Customer group: the same seven facets again, under customer-prefixed keys.
	 */
	@JSONField(name = "customerCostCenterIDs")
    public String customerCostCenterIDs;//客户 成本中心
	@JSONField(name = "customerCostCenterNums")
	public String customerCostCenterNums;//客户 成本中心编码
	@JSONField(name = "customerCostCenterNames")
	public String customerCostCenterNames;//客户 成本中心名

	@JSONField(name = "customerSubjectCodes")
    public String customerSubjectCodes;//客户 成本中心 科目代码
    @JSONField(name = "customerSubjectNames")
    public String customerSubjectNames;//客户 成本中心 科目名

	@JSONField(name = "customerCostCenterRatios")
	public String customerCostCenterRatios;//客户 成本中心 占比

	@JSONField(name = "customerCostCenterPrices")
	public String customerCostCenterPrices;//客户 成本中心 金额

	/**
	 * The accounting-body fields have singular names and are not split by category like the groups
	 * above.
	 */
	@JSONField(name = "accuntingID")
	public String accuntingID;//员工账体id

	@JSONField(name = "accuntingNO")
	public String accuntingNO;//员工账体no

	@JSONField(name = "accuntingName")
	public String accuntingName;//员工账体名称

	/**
	 * The accounting-body accessors come before the staff ones; the order has no effect, since
	 * each accessor only returns or assigns its own field.
	 */
	public String getAccuntingID() {
		return accuntingID;
	}

	public void setAccuntingID(String accuntingID) {
		this.accuntingID = accuntingID;
	}

	public String getAccuntingNO() {
		return accuntingNO;
	}

	public void setAccuntingNO(String accuntingNO) {
		this.accuntingNO = accuntingNO;
	}

	public String getAccuntingName() {
		return accuntingName;
	}

	public void setAccuntingName(String accuntingName) {
		this.accuntingName = accuntingName;
	}

	/**
	 * From here on the accessors are plain: each getter returns its field as is, including null
	 * when nothing was set, and each setter overwrites its field with no check.
	 */
	public String getStaffNo() {
		return staffNo;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getDeptCostCenterIDs() {
		return deptCostCenterIDs;
	}

	public void setDeptCostCenterIDs(String deptCostCenterIDs) {
		this.deptCostCenterIDs = deptCostCenterIDs;
	}

	public String getDeptCostCenterNums() {
		return deptCostCenterNums;
	}

	public void setDeptCostCenterNums(String deptCostCenterNums) {
		this.deptCostCenterNums = deptCostCenterNums;
	}

	public String getDeptCostCenterNames() {
		return deptCostCenterNames;
	}

	public void setDeptCostCenterNames(String deptCostCenterNames) {
		this.deptCostCenterNames = deptCostCenterNames;
	}

	public String getDeptSubjectCodes() {
		return deptSubjectCodes;
	}

	public void setDeptSubjectCodes(String deptSubjectCodes) {
		this.deptSubjectCodes = deptSubjectCodes;
	}

	public String getDeptSubjectNames() {
		return deptSubjectNames;
	}

	public void setDeptSubjectNames(String deptSubjectNames) {
		this.deptSubjectNames = deptSubjectNames;
	}

	/**
	 * The ratio and price accessors pass the text through unchanged, so a null or empty value is
	 * stored and returned as it is.
	 */
	public String getDeptCostCenterRatios() {
		return deptCostCenterRatios;
	}

	public void setDeptCostCenterRatios(String deptCostCenterRatios) {
		this.deptCostCenterRatios = deptCostCenterRatios;
	}

	public String getDeptCostCenterPrices() {
		return deptCostCenterPrices;
	}

	public void setDeptCostCenterPrices(String deptCostCenterPrices) {
		this.deptCostCenterPrices = deptCostCenterPrices;
	}

	public String getProjectCostCenterIDs() {
		return projectCostCenterIDs;
	}

	public void setProjectCostCenterIDs(String projectCostCenterIDs) {
		this.projectCostCenterIDs = projectCostCenterIDs;
	}

	public String getProjectCostCenterNums() {
		return projectCostCenterNums;
	}

	public void setProjectCostCenterNums(String projectCostCenterNums) {
		this.projectCostCenterNums = projectCostCenterNums;
	}

	public String getProjectCostCenterNames() {
		return projectCostCenterNames;
	}

	public void setProjectCostCenterNames(String projectCostCenterNames) {
		this.projectCostCenterNames = projectCostCenterNames;
	}

	public String getProjectSubjectCodes() {
		return projectSubjectCodes;
	}

	public void setProjectSubjectCodes(String projectSubjectCodes) {
		this.projectSubjectCodes = projectSubjectCodes;
	}

	public String getProjectSubjectNames() {
		return projectSubjectNames;
	}

	public void setProjectSubjectNames(String projectSubjectNames) {
		this.projectSubjectNames = projectSubjectNames;
	}

	public String getProjectCostCenterRatios() {
		return projectCostCenterRatios;
	}

	public void setProjectCostCenterRatios(String projectCostCenterRatios) {
		this.projectCostCenterRatios = projectCostCenterRatios;
	}

	public String getProjectCostCenterPrices() {
		return projectCostCenterPrices;
	}

	public void setProjectCostCenterPrices(String projectCostCenterPrices) {
		this.projectCostCenterPrices = projectCostCenterPrices;
	}

	public String getCustomerCostCenterIDs() {
		return customerCostCenterIDs;
	}

	public void setCustomerCostCenterIDs(String customerCostCenterIDs) {
		this.customerCostCenterIDs = customerCostCenterIDs;
	}

	public String getCustomerCostCenterNums() {
		return customerCostCenterNums;
	}

	public void setCustomerCostCenterNums(String customerCostCenterNums) {
		this.customerCostCenterNums = customerCostCenterNums;
	}

	public String getCustomerCostCenterNames() {
		return customerCostCenterNames;
	}

	public void setCustomerCostCenterNames(String customerCostCenterNames) {
		this.customerCostCenterNames = customerCostCenterNames;
	}

	public String getCustomerSubjectCodes() {
		return customerSubjectCodes;
	}

	public void setCustomerSubjectCodes(String customerSubjectCodes) {
		this.customerSubjectCodes = customerSubjectCodes;
	}

	public String getCustomerSubjectNames() {
		return customerSubjectNames;
	}

	public void setCustomerSubjectNames(String customerSubjectNames) {
		this.customerSubjectNames = customerSubjectNames;
	}

	public String getCustomerCostCenterRatios() {
		return customerCostCenterRatios;
	}

	public void setCustomerCostCenterRatios(String customerCostCenterRatios) {
		this.customerCostCenterRatios = customerCostCenterRatios;
	}

	public String getCustomerCostCenterPrices() {
		return customerCostCenterPrices;
	}

	public void setCustomerCostCenterPrices(String customerCostCenterPrices) {
		this.customerCostCenterPrices = customerCostCenterPrices;
	}
}
