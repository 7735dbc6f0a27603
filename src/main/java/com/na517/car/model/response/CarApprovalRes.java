/*
 * Carries one application record as a serializable bean: applicant, title and reason, begin and
 * end dates, cost center, journey, submitter, status codes and a list of per-person cost-center
 * rows held in the nested bean. Most fields are private behind matching getters and setters, and
 * three are public with no accessors. No method validates, converts or copies anything; each
 * setter stores its argument as given and each getter returns what was stored, so int fields read
 * 0 and object fields read null until set.
 */
package com.na517.car.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also serializes personCostCenterList, so the List
 * implementation stored there and every element in it must be serializable; the nested bean
 * already is.
 */
public class CarApprovalRes implements Serializable{
	private String applicantID;
	private String applicantName;
    private String applicationInfoID;
    private String applicationTitle;
    private String applyReason;
    /**
     * beginDate and endDate are plain strings; nothing here parses them or checks that the begin
     * comes before the end, so their format and order are whatever the producer supplied.
     */
    private String beginDate;
    /**
     * Held as an int, so only whole values fit, and an unset value reads 0, which callers cannot
     * tell apart from an explicit zero.
     */
    private int bugetRest;
    /**
     * These four fields describe one cost center for the whole record, while personCostCenterList
     * can carry per-person rows; nothing in this class keeps the two in step.
     */
    private String costCenterID;
    private String costCenterName;
    private String costCenterNo;
    private int costCenterType;
    private String endDate;
    private int journeyNo;
    private String journeySite;
    private String keyID;
    private String mainAppInfoID;
    private String overStandDiscount;
    /**
     * Like costCenterType, urgentType and applicationBusinessType, this int code reads 0 when
     * absent, and this class defines no constants for its allowed values.
     */
    private int reFlag;
    private String thirdApplyID;
    private int urgentType;
    /**
     * Null until set; the setter keeps the caller's list and the getter returns that same
     * instance, so later changes to the list through either side are visible here.
     */
    private List<PersonCostCenterListBean> personCostCenterList;
    /**
     * The code and its display name are stored separately; setting one does not update the other,
     * so callers must set both together.
     */
    private int applicationBusinessType;
    private String applicationBusinessTypeName;
    private String submitStaffID;
    private String submitStaffName;
    /**
     * These three public fields have no getters or setters and are read and written directly; code
     * that copies this bean only through its accessors leaves them out.
     */
    public String travelSceneNo;//at.id
    public String travelSceneName;//at.名称

    /**
     * An int, so a record whose status was never assigned reads 0.
     */
    public int applicationStatus;


	/**
	 * Every accessor below is a plain pass-through: none trims, defaults or checks its value, and
	 * getters may return null.
	 */
	public String getApplicantID() {
		return applicantID;
	}
	public void setApplicantID(String applicantID) {
		this.applicantID = applicantID;
	}
	public String getApplicantName() {
		return applicantName;
	}
	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}
	public String getApplicationInfoID() {
		return applicationInfoID;
	}
	public void setApplicationInfoID(String applicationInfoID) {
		this.applicationInfoID = applicationInfoID;
	}
	public String getApplicationTitle() {
		return applicationTitle;
	}
	public void setApplicationTitle(String applicationTitle) {
		this.applicationTitle = applicationTitle;
	}
	public String getApplyReason() {
		return applyReason;
	}
	public void setApplyReason(String applyReason) {
		this.applyReason = applyReason;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public int getBugetRest() {
		return bugetRest;
	}
	public void setBugetRest(int bugetRest) {
		this.bugetRest = bugetRest;
	}
	public String getCostCenterID() {
		return costCenterID;
	}
	public void setCostCenterID(String costCenterID) {
		this.costCenterID = costCenterID;
	}
	public String getCostCenterName() {
		return costCenterName;
	}
	public void setCostCenterName(String costCenterName) {
		this.costCenterName = costCenterName;
	}
	public String getCostCenterNo() {
		return costCenterNo;
	}
	public void setCostCenterNo(String costCenterNo) {
		this.costCenterNo = costCenterNo;
	}
	public int getCostCenterType() {
		return costCenterType;
	}
	public void setCostCenterType(int costCenterType) {
		this.costCenterType = costCenterType;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public int getJourneyNo() {
		return journeyNo;
	}
	public void setJourneyNo(int journeyNo) {
		this.journeyNo = journeyNo;
	}
	public String getJourneySite() {
		return journeySite;
	}
	public void setJourneySite(String journeySite) {
		this.journeySite = journeySite;
	}
	public String getKeyID() {
		return keyID;
	}
	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}
	public String getMainAppInfoID() {
		return mainAppInfoID;
	}
	public void setMainAppInfoID(String mainAppInfoID) {
		this.mainAppInfoID = mainAppInfoID;
	}
	public String getOverStandDiscount() {
		return overStandDiscount;
	}
	public void setOverStandDiscount(String overStandDiscount) {
		this.overStandDiscount = overStandDiscount;
	}
	public int getReFlag() {
		return reFlag;
	}
	public void setReFlag(int reFlag) {
		this.reFlag = reFlag;
	}
	public String getThirdApplyID() {
		return thirdApplyID;
	}
	public void setThirdApplyID(String thirdApplyID) {
		this.thirdApplyID = thirdApplyID;
	}
	public int getUrgentType() {
		return urgentType;
	}
	public void setUrgentType(int urgentType) {
		this.urgentType = urgentType;
	}

	public List<PersonCostCenterListBean> getPersonCostCenterList() {
		return personCostCenterList;
	}
	public void setPersonCostCenterList(List<PersonCostCenterListBean> personCostCenterList) {
		this.personCostCenterList = personCostCenterList;
	}
	public int getApplicationBusinessType() {
		return applicationBusinessType;
	}
	public void setApplicationBusinessType(int applicationBusinessType) {
		this.applicationBusinessType = applicationBusinessType;
	}
	public String getApplicationBusinessTypeName() {
		return applicationBusinessTypeName;
	}
	public void setApplicationBusinessTypeName(String applicationBusinessTypeName) {
		this.applicationBusinessTypeName = applicationBusinessTypeName;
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
	 * Static, so rows can be built without an outer instance. Each row holds one person's
	 * allocation in three groups, customer, dept and project, each with the same seven columns:
	 * IDs, Names, Nums, Prices, Ratios, SubjectCodes and SubjectNames. Each row also carries
	 * staffName and staffNo.
	 */
	public static class PersonCostCenterListBean implements Serializable {
		/**
		 * Although the names are plural, each value is one String; if several entries are packed
		 * into it, this bean neither splits them nor checks that IDs, Names, Prices and Ratios
		 * line up.
		 */
		private String customerCostCenterIDs;
		private String customerCostCenterNames;
		private String customerCostCenterNums;
		/**
		 * Prices and ratios are strings rather than numbers, so no arithmetic or range check
		 * happens here; readers must parse them and handle blank or malformed text.
		 */
		private String customerCostCenterPrices;
		private String customerCostCenterRatios;
		private String customerSubjectCodes;
		private String customerSubjectNames;
		private String deptCostCenterIDs;
		private String deptCostCenterNames;
		private String deptCostCenterNums;
		private String deptCostCenterPrices;
		private String deptCostCenterRatios;
		private String deptSubjectCodes;
		private String deptSubjectNames;
		private String projectCostCenterIDs;
		private String projectCostCenterNames;
		private String projectCostCenterNums;
		private String projectCostCenterPrices;
		private String projectCostCenterRatios;
		private String projectSubjectCodes;
		private String projectSubjectNames;
		/**
		 * staffName and staffNo are the only row fields not grouped under customer, dept or
		 * project.
		 */
		private String staffName;
		private String staffNo;

		/**
		 * Accessors in the nested bean follow the same pass-through pattern, with no null
		 * replacement.
		 */
		public String getCustomerCostCenterIDs() {
			return customerCostCenterIDs;
		}

		public void setCustomerCostCenterIDs(String customerCostCenterIDs) {
			this.customerCostCenterIDs = customerCostCenterIDs;
		}

		public String getCustomerCostCenterNames() {
			return customerCostCenterNames;
		}

		public void setCustomerCostCenterNames(String customerCostCenterNames) {
			this.customerCostCenterNames = customerCostCenterNames;
		}

		public String getCustomerCostCenterNums() {
			return customerCostCenterNums;
		}

		public void setCustomerCostCenterNums(String customerCostCenterNums) {
			this.customerCostCenterNums = customerCostCenterNums;
		}

		public String getCustomerCostCenterPrices() {
			return customerCostCenterPrices;
		}

		public void setCustomerCostCenterPrices(String customerCostCenterPrices) {
			this.customerCostCenterPrices = customerCostCenterPrices;
		}

		public String getCustomerCostCenterRatios() {
			return customerCostCenterRatios;
		}

		public void setCustomerCostCenterRatios(String customerCostCenterRatios) {
			this.customerCostCenterRatios = customerCostCenterRatios;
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

		public String getDeptCostCenterIDs() {
			return deptCostCenterIDs;
		}

		public void setDeptCostCenterIDs(String deptCostCenterIDs) {
			this.deptCostCenterIDs = deptCostCenterIDs;
		}

		public String getDeptCostCenterNames() {
			return deptCostCenterNames;
		}

		public void setDeptCostCenterNames(String deptCostCenterNames) {
			this.deptCostCenterNames = deptCostCenterNames;
		}

		public String getDeptCostCenterNums() {
			return deptCostCenterNums;
		}

		public void setDeptCostCenterNums(String deptCostCenterNums) {
			this.deptCostCenterNums = deptCostCenterNums;
		}

		public String getDeptCostCenterPrices() {
			return deptCostCenterPrices;
		}

		public void setDeptCostCenterPrices(String deptCostCenterPrices) {
			this.deptCostCenterPrices = deptCostCenterPrices;
		}

		public String getDeptCostCenterRatios() {
			return deptCostCenterRatios;
		}

		public void setDeptCostCenterRatios(String deptCostCenterRatios) {
			this.deptCostCenterRatios = deptCostCenterRatios;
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

		public String getProjectCostCenterIDs() {
			return projectCostCenterIDs;
		}

		public void setProjectCostCenterIDs(String projectCostCenterIDs) {
			this.projectCostCenterIDs = projectCostCenterIDs;
		}

		public String getProjectCostCenterNames() {
			return projectCostCenterNames;
		}

		public void setProjectCostCenterNames(String projectCostCenterNames) {
			this.projectCostCenterNames = projectCostCenterNames;
		}

		public String getProjectCostCenterNums() {
			return projectCostCenterNums;
		}

		public void setProjectCostCenterNums(String projectCostCenterNums) {
			this.projectCostCenterNums = projectCostCenterNums;
		}

		public String getProjectCostCenterPrices() {
			return projectCostCenterPrices;
		}

		public void setProjectCostCenterPrices(String projectCostCenterPrices) {
			this.projectCostCenterPrices = projectCostCenterPrices;
		}

		public String getProjectCostCenterRatios() {
			return projectCostCenterRatios;
		}

		public void setProjectCostCenterRatios(String projectCostCenterRatios) {
			this.projectCostCenterRatios = projectCostCenterRatios;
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

		public String getStaffName() {
			return staffName;
		}

		public void setStaffName(String staffName) {
			this.staffName = staffName;
		}

		public String getStaffNo() {
			return staffNo;
		}

		public void setStaffNo(String staffNo) {
			this.staffNo = staffNo;
		}
	}
}
