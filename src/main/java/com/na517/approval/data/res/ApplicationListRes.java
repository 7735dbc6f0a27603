/*
 * Response model for an application list query, bound by fastjson: the top-level object carries
 * three counts and three lists, one list per item kind. ApprovalListBean, OldApplicationInfosBean
 * and FlowProcInstsBean all extend BaseApplicationListItem, so callers can hold them in one list
 * typed by the base class. Each annotated field is public and tied to a wire key through
 * @JSONField, so the key, not the Java name, decides binding, and several Java names differ from
 * their keys. FlowProcInstsBean is also reused as the single item of ApplicationSingleDetailsRes.
 */
package com.na517.approval.data.res;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.approval.model.BaseApplicationListItem;
import com.tools.common.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The nested bean classes are static, so fastjson can create them on their own without an instance
 * of this outer class.
 */
public class ApplicationListRes implements Serializable {
	
	/**
	 * Item for the list under the key oldApprovalInfos (see approvalListBeans). applicationID is
	 * filled from the key applicationInfoID, and tmcNumber and subjectName likewise take keys
	 * spelled tmcnumber and subjectrName. Renaming any of these Java fields is harmless, but
	 * changing an annotation stops that value from binding. Numeric fields such as
	 * applicationStatus, applyState, settlementStatus and the money amounts are int, so a missing
	 * key leaves them at 0. For some of them 0 is also a documented code: applyState 0 means
	 * pending and applyPassState 0 means rejected.
	 */
	public static class ApprovalListBean extends BaseApplicationListItem implements Serializable {
		/**
		 * 申请单号
		 */
		@JSONField(name="applicationInfoID")
		public String applicationID;
		/**
		 * 申请人id
		 */
		@JSONField(name="applicantID")
		public String applicantID;
		/**
		 * 申请人姓名
		 */
		@JSONField(name="applicantName")
		public String applicantName;

		/**
		 * 支付人ID
		 */
		@JSONField(name="payeeID")
		public String payeeID;
		/**
		 * 支付人名称
		 */
		@JSONField(name="payeeName")
		public String payeeName;

		/**
		 * 原审批ID
		 */
		@JSONField(name="thirdApplyID")
		public String thirdApplyID;

		/**
		 * 申请时间
		 */
		@JSONField(name="applicationTime")
		public String applicationTime;

		/**
		 * 支付人部门ID
		 */
		@JSONField(name="payeeDeptID")
		public String payeeDeptID;
		/**
		 * 支付人部门名称
		 */
		@JSONField(name="payeeDeptName")
		public String payeeDeptName;
		/**
		 * 计划结束时间
		 */
		@JSONField(name="endTime")
		public String endTime;
		/**
		 * 申请原因
		 */
		@JSONField(name="applyReason")
		public String applyReason;

		/**
		 * 申请状态
		 */
		@JSONField(name="applicationStatus")
		public int applicationStatus;
		/**
		 * 申请状态描述
		 */
		@JSONField(name="applicationStatusDes")
		public String applicationStatusDes;

		/**
		 * 审核状态
		 * 0 待审核 1通过 2拒绝
		 */
		@JSONField(name="applyState")
		public int applyState;

		/**
		 * 申请是否通过(-1为还有节点未审批，0为此次审批被拒绝，1为此次审批通过)
		 */
		@JSONField(name="applyPassState")
		public int applyPassState;

		/**
		 * 是否过期
		 */
		@JSONField(name="urgentType")
		public int urgentType;


		/**
		 * -1未审批 1：审批中 2：已通过 3：被退回 99:已拒绝 100:已结算   102：销号（订单取消）
		 */
		@JSONField(name="settlementStatus")
		public int settlementStatus;
		/**
		 * 申请人部门ID
		 */
		@JSONField(name="applicantDepartmentId")
		public String applicantDepartmentId;
		/**
		 * 申请人部门名字
		 */
		@JSONField(name="applicantDepartmentName")
		public String applicantDepartmentName;
		/**
		 * 申请人群组ID
		 */
		@JSONField(name="groupID")
		public String groupID;
		/**
		 * 申请人群组name
		 */
		@JSONField(name="groupName")
		public String groupName;
		/**
		 * 申请人子群组ID
		 */
		@JSONField(name="subGroupID")
		public String subGroupID;
		/**
		 * 申请人子群组name
		 */
		@JSONField(name="subGroupName")
		public String subGroupName;
		/**
		 * 申请类型
		 */
		@JSONField(name="applyType")
		public int applyType;
		/**
		 * 旅行类型 InternalTravel:单程
		 */
		@JSONField(name="applyTypeDesc")
		public String applyTypeDesc;
		/**
		 * 旅行介绍
		 */
		@JSONField(name="travelRange")
		public String travelRange;
		/**
		 * 是否是事后审批 0：提前比后 1：事后补单
		 */
		@JSONField(name="regID")
		public String regID;
		/**
		 * 是否事后单，0不是1是
		 */
		@JSONField(name="regNO")
		public String regNO;
		/**
		 * 预计签署时间
		 */
		@JSONField(name="regName")
		public String regName;
		/**
		 * 备注
		 */
		@JSONField(name="remarks")
		public String remarks;
		/**
		 * 公司ID
		 */
		@JSONField(name="companyID")
		public String companyID;
		/**
		 * 公司名称
		 */
		@JSONField(name="companyName")
		public String companyName;
		/**
		 * 企业支付金额
		 */
		@JSONField(name="companyPayMoney")
		public int companyPayMoney;
		/**
		 * 是否已线下支持企业支付(0,未支付，1已支付)
		 */
		@JSONField(name="confirmInfoID")
		public String confirmInfoID;
		/**
		 * 注册记录编号
		 */
		@JSONField(name="regNameAlias")
		public String regNameAlias;

		/**
		 * 个人支付金额
		 */
		@JSONField(name="personPayMoney")
		public int personPayMoney;
		/**
		 * 是否已标记为个人支付(0,未标记，1已标记)
		 */
		@JSONField(name="isComfirm")
		public int isComfirm;
		/**
		 * 是否已线下支持个人支付(0,未支付，1已支付)
		 */
		@JSONField(name="isComfirmDesc")
		public String isComfirmDesc;
		/**
		 * 是否有自动超标支付(0,没有，1自动超标)
		 */
		@JSONField(name="autoPayFlag")
		public int autoPayFlag;
		/**
		 * 是否有删除(0,没有，1删除)
		 */
		@JSONField(name="isDelete")
		public int isDelete;
		/**
		 * 是否是二次确认订单(0,否，1是)
		 */
		@JSONField(name="isCreateVoyageConfrim")
		public int isCreateVoyageConfrim;

		/**
		 * 当前审批节点ID
		 */
		@JSONField(name="currentApprovalID")
		public String currentApprovalID;
		/**
		 * 当前审批节点角色
		 */
		@JSONField(name="currentApprovalRole")
		public String currentApprovalRole;
		/**
		 * 当前审批节点名称
		 */
		@JSONField(name="currentApprovalName")
		public String currentApprovalName;
		/**
		 * 上级审批节点ID
		 */
		@JSONField(name="lastApprovalID")
		public String lastApprovalID;
		/**
		 * 上级审批节点名称
		 */
		@JSONField(name="lastApprovalName")
		public String lastApprovalName;
		/**
		 * 上级审批意见
		 */
		@JSONField(name="lastApprovalComment")
		public String lastApprovalComment;
		/**
		 * 上级审批状态
		 * -1发起 0驳回 1同意 2开始 3待消费 4入账通过 5入账不通过 10报销通过 11报销不通过 99已拒绝 100已结算 102销号（订单取消）
		 */
		@JSONField(name="lastApprovalStatus")
		public String lastApprovalStatus;
		/**
		 * 规则控制人部门ID
		 */
		@JSONField(name="flowControlStaffDepartmentID")
		public String flowControlStaffDepartmentID;
		/**
		 * 规则控制人部门名称
		 */
		@JSONField(name="flowControlStaffDepartmentName")
		public String flowControlStaffDepartmentName;
		/**
		 * 规则控制人id
		 */
		@JSONField(name="flowControlStaffID")
		public String flowControlStaffID;
		/**
		 * 规则控制人名称
		 */
		@JSONField(name="flowControlStaffName")
		public String flowControlStaffName;
		/**
		 * 同步vms状态
		 */
		@JSONField(name="outTransactionID")
		public String outTransactionID;
		////支付相关/////////


		/**
		 * 支付总金额
		 */
		@JSONField(name="expenseTotalMoney")
		public int expenseTotalMoney;
		/**
		 * 补助支付金额
		 */
		@JSONField(name="subsidyMoney")
		public int subsidyMoney;


		/**
		 * 申请人
		 * 需要传的参数申请人ID申请人姓名id和name的串号，多个逗号隔开
		 */
		@JSONField(name="applicantNameList")
		public String applicantNameList;

		/**
		 * 是否是四川的 (车票申请的时候要用到)
		 */
		@JSONField(name="tmcnumber")
		public String tmcNumber;

		/**
		 * Paired with tmcNumber above, both under lower-case wire keys. FlowProcInstsBean binds
		 * the same two keys to fields named tmcnumber and tmcName.
		 */
		@JSONField(name="tmcname")
		public String tmcname;

		/**
		 * 第三方申请单号
		 */
		@JSONField(name="outApplyID")
		public String outApplyID;

		/**
		 * companyID + staffID 微信外部账户校验
		 */
		@JSONField(name="thirdUserNo")
		public String thirdUserNo;


		/**
		 * 企业成本中心ID
		 */
		@JSONField(name="costCenterID")
		public String costCenterID;
		/**
		 * 企业成本中心名
		 */
		@JSONField(name="costCenterName")
		public String costCenterName;
		/**
		 * 企业成本中心编码
		 */
		@JSONField(name="costCenterCode")
		public String costCenterCode;
		/**
		 * 成本中心 1 固定  2：比例 3：面额
		 */
		@JSONField(name="costCenterType")
		public int costCenterType;
		/**
		 * 成本中心金额
		 */
		@JSONField(name="costCenterPrices")
		public int costCenterPrices;
		/**
		 * 成本中心比例
		 */
		@JSONField(name="costCenterRatios")
		public String costCenterRatios;
		/**
		 * 外部层级/审批层级ID,可为空
		 */
		@JSONField(name="costCenterTypeRelaNo")
		public String costCenterTypeRelaNo;
		/**
		 * 费用类型(公司成本中心下级:1,项目成本中心:2,客户成本中心:3,部门二级科目:4,项目二级科目:5,客户二级科目:6)
		 */
		@JSONField(name="costCenterNameAlias")
		public String costCenterNameAlias;
		/**
		 * 组ID
		 */
		@JSONField(name="subjectCode")
		public String subjectCode;
		/**
		 * 组名称
		 */
		@JSONField(name="subjectrName")
		public String subjectName;

		/**
		 * Per-traveller cost allocation row, listed by personCostCenterList further down in
		 * ApprovalListBean. It holds three parallel groups (department, project and customer),
		 * each with names, type codes, amounts, ratios, IDs, and second-level subject names and
		 * codes. Every value, amounts and type codes included, is a String, so callers parse
		 * numbers themselves and get null for an absent key. The field docs give these type codes
		 * as 0 fixed, 1 ratio, 2 amount, unlike the 1, 2, 3 listed for costCenterType on the outer
		 * bean, so the two codes are not interchangeable.
		 */
		public static class PersonCostCenterListBean implements Serializable {
			/**
			 * 员工编号
			 */
			@JSONField(name="staffNo")
			public String staffNo;
			/**
			 * 员工姓名
			 */
			@JSONField(name="staffName")
			public String staffName;
			/**
			 * 公司成本中心名称
			 */
			@JSONField(name="deptCostCenterNames")
			public String deptCostCenterNames;
			/**
			 * 公司成本中心类型(0:固定,1:比例,2:面额)
			 */
			@JSONField(name="deptCostCenterNums")
			public String deptCostCenterNums;
			/**
			 * 公司成本中心金额
			 */
			@JSONField(name="deptCostCenterPrices")
			public String deptCostCenterPrices;
			/**
			 * 公司成本中心占比
			 */
			@JSONField(name="deptCostCenterRatios")
			public String deptCostCenterRatios;

			/**
			 * 公司成本中心Id
			 */
			@JSONField(name="deptCostCenterIDs")
			public String deptCostCenterIDs;
			/**
			 * 公司二级科目名称
			 */
			@JSONField(name="deptSubjectNames")
			public String deptSubjectNames;
			/**
			 * 公司二级科目Id
			 */
			@JSONField(name="deptSubjectCodes")
			public String deptSubjectCodes;
			/**
			 * 项目成本中心名称
			 */
			@JSONField(name="projectCostCenterNames")
			public String projectCostCenterNames;
			/**
			 * 项目成本中心类型(0:固定,1:比例,2:面额)
			 */
			@JSONField(name="projectCostCenterNums")
			public String projectCostCenterNums;
			/**
			 * 项目成本中心金额
			 */
			@JSONField(name="projectCostCenterPrices")
			public String projectCostCenterPrices;
			/**
			 * 项目成本中心占比
			 */
			@JSONField(name="projectCostCenterRatios")
			public String projectCostCenterRatios;
			/**
			 * 项目二级科目名称
			 */
			@JSONField(name="projectSubjectNames")
			public String projectSubjectNames;
			/**
			 * 项目二级科目Id
			 */
			@JSONField(name="projectSubjectCodes")
			public String projectSubjectCodes;

			/**
			 * 项目成本中心Ids
			 */
			@JSONField(name="projectCostCenterIDs")
			public String projectCostCenterIDs;
			/**
			 * 客户成本中心名称
			 */
			@JSONField(name="customerCostCenterNames")
			public String customerCostCenterNames;
			/**
			 * 客户成本中心类型(0:固定,1:比例,2:面额)
			 */
			@JSONField(name="customerCostCenterNums")
			public String customerCostCenterNums;
			/**
			 * 客户成本中心金额
			 */
			@JSONField(name="customerCostCenterPrices")
			public String customerCostCenterPrices;
			/**
			 * 客户成本中心比例
			 */
			@JSONField(name="customerCostCenterRatios")
			public String customerCostCenterRatios;
			/**
			 * 客户成本中心 ID
			 */
			@JSONField(name="customerCostCenterIDs")
			public String customerCostCenterIDs;
			/**
			 * 客户二级科目名称
			 */
			@JSONField(name="customerSubjectNames")
			public String customerSubjectNames;
			/**
			 * 客户二级科目Id
			 */
			@JSONField(name="customerSubjectCodes")
			public String customerSubjectCodes;
		}


		/**
		 * 当前正在审批
		 */
		@JSONField(name="currentScheduleID")
		public String currentScheduleID;
		/**
		 *  申请单号(适用于老版本接口)
		 */
		@JSONField(name="mainAppInfoID")
		public String mainAppInfoID;
		/**
		 * 申请排期ID
		 */
		@JSONField(name="applicationScheduleID")
		public String applicationScheduleID;
		/**
		 * 申请目的
		 */
		@JSONField(name="applyPurpose")
		public String applyPurpose;
		/**
		 * 差旅标准id
		 */
		@JSONField(name="templateTypeID")
		public String templateTypeID;
		/**
		 * 差旅标准类型名字
		 */
		@JSONField(name="templateTypeName")
		public String templateTypeName;
		/**
		 * 出差人信息
		 */
		@JSONField(name="personCostCenterList")
		public List<PersonCostCenterListBean> personCostCenterList;

		/**
		 * 结束时间
		 */
		@JSONField(name="finishTime")
		public String finishTime;

		/**
		 * 详细安排
		 */
		@JSONField(name="applyArrangement")
		public String applyArrangement;

		/**
		 * 申请人id
		 */
		@JSONField(name="submitStaffID")
		public String submitStaffID;
		/**
		 * 申请人name
		 */
		@JSONField(name="submitStaffName")
		public String submitStaffName;
		/**
		 * 申请人部门ID
		 */
		@JSONField(name="submitDepartmentId")
		public String submitDepartmentId;

		/**
		 * 申请人部门名字
		 */
		@JSONField(name="submitDepartmentName")
		public String submitDepartmentName;

		/**
		 * 核算主体名称
		 */
		@JSONField(name="departmentName")
		public String departmentName;
		/**
		 * 核算主体编号
		 */
		@JSONField(name="departmentID")
		public String departmentID;
		/**
		 * 开始时间
		 */
		@JSONField(name="beginTime")
		public String beginTime;
		/**
		 * 申请标题
		 */
		@JSONField(name="applicationTitle")
		public String applicationTitle;

	}

	/**
	 * Item for the list under oldApplicationInfos, describing one step of an application's
	 * schedule: serialNumber, nodeSerialNumber, scheduleState and the approval and assistant
	 * fields all refer to that step. applicationID again binds from applicationInfoID. hashKey is
	 * documented as companyID, applicationID and bizTime joined by underscores; for example, C1,
	 * A9 and T5 give C1_A9_T5. flowControNodeFinish starts at -1, and fastjson keeps a field's
	 * initial value when its key is missing, so -1 tells an absent flag apart from the documented
	 * 0 and 1.
	 */
	public static class OldApplicationInfosBean extends BaseApplicationListItem implements Serializable {
		/**
		 * 申请单号
		 */
		@JSONField(name="applicationInfoID")
		public String applicationID;
		/**
		 * 申请排期ID
		 */
		@JSONField(name="applicationScheduleID")
		public String applicationScheduleID;
		/**
		 * 出行步骤
		 */
		@JSONField(name="serialNumber")
		public int serialNumber;
		/**
		 * 申请时间
		 */
		@JSONField(name="applicationTime")
		public String applicationTime;
		/**
		 * 出行时间(时间串号)
		 */
		@JSONField(name="bizTime")
		public String bizTime;
		/**
		 * 申请人部门名称
		 */
		@JSONField(name="applicantDepartmentName")
		public String applicantDepartmentName;
		/**
		 * 申请人姓名
		 */
		@JSONField(name="applicantNameList")
		public String applicantNameList;
		/**
		 * 申请理由
		 */
		@JSONField(name="applyReason")
		public String applyReason;
		/**
		 * 出行安排
		 */
		@JSONField(name="applyArrangement")
		public String applyArrangement;
		/**
		 * 预计签署时间
		 */
		@JSONField(name="regName")
		public String regName;
		/**
		 * 申请状态
		 */
		@JSONField(name="applicationStatus")
		public int applicationStatus;
		/**
		 * 申请状态描述
		 */
		@JSONField(name="applicationStatusDes")
		public String applicationStatusDes;

		/**
		 * Bound from the key costCenterName. Unlike ApprovalListBean, this bean carries only the
		 * cost center name, with no ID, code or amounts.
		 */
		@JSONField(name="costCenterName")
		public String costCenterName;
		/**
		 * 审批主题名称
		 */
		@JSONField(name="applicationTitle")
		public String applicationTitle;
		/**
		 * 出行开始时间
		 */
		@JSONField(name="travelBeginTime")
		public String travelBeginTime;
		/**
		 * 出行结束时间
		 */
		@JSONField(name="travelEndTime")
		public String travelEndTime;
		/**
		 * 计划开始时间
		 */
		@JSONField(name="starTime")
		public String starTime;
		/**
		 * 计划结束时间
		 */
		@JSONField(name="endTime")
		public String endTime;
		/**
		 * 公司ID
		 */
		@JSONField(name="companyID")
		public String companyID;
		/**
		 * 公司名称
		 */
		@JSONField(name="companyName")
		public String companyName;
		/**
		 * 申请单唯一标识 companyID_applicationID_bizTime [用于前端接入使用]
		 */
		@JSONField(name="hashKey")
		public String hashKey;

		/**
		 * 当前步骤审核备注
		 */
		@JSONField(name="approvalComment")
		public String approvalComment;

		/**
		 *  差旅标准id
		 */
		@JSONField(name="templateTypeID")
		public String templateTypeID;

		/**
		 * 差旅标准名称
		 */
		@JSONField(name="templateTypeName")
		public String templateTypeName;

		/**
		 * 审批状态ID
		 */
		@JSONField(name="cctype")
		public int cctype;
		/**
		 * 审批状态名
		 */
		@JSONField(name="cctypeName")
		public String cctypeName;
		/**
		 * 当前步骤索引
		 */
		@JSONField(name="nodeSerialNumber")
		public int nodeSerialNumber;
		/**
		 * 状态
		 */
		@JSONField(name="scheduleState")
		public int scheduleState;
		/**
		 * 状态描述
		 */
		@JSONField(name="scheduleStateDes")
		public String scheduleStateDes;
		/**
		 * 当前审批步骤ID
		 */
		@JSONField(name="lastScheduleID")
		public String lastScheduleID;

		/**
		 * Held as an int, so a response without this key leaves it at 0; the code gives it no
		 * other default.
		 */
		@JSONField(name="backToNodeSerialNumber")
		public int backToNodeSerialNumber;

		/**
		 * 审核人部门ID
		 */
		@JSONField(name="approvalDepartmentID")
		public String approvalDepartmentID;
		/**
		 * 审核人部门NAME
		 */
		@JSONField(name="approvalDepartmentName")
		public String approvalDepartmentName;

		/**
		 * 审核人id
		 */
		@JSONField(name="approvalID")
		public String approvalID;
		/**
		 * 审核人name
		 */
		@JSONField(name="approvalName")
		public String approvalName;
		/**
		 * 审核人角色
		 */
		@JSONField(name="approvalRole")
		public String approvalRole;
		/**
		 *当前审批人ID
		 */
		@JSONField(name="currentApprovalID")
		public String currentApprovalID;
		/**
		 *当前审批人角色
		 */
		@JSONField(name="currentApprovalRole")
		public String currentApprovalRole;
		/**
		 *当前审批人name
		 */
		@JSONField(name="currentApprovalName")
		public String currentApprovalName;

		/**
		 * addEmpID, addEmpName and addFlag bind from keys of the same names and have no
		 * documentation of their own.
		 */
		@JSONField(name="addEmpID")
		public String addEmpID;
		@JSONField(name="addEmpName")
		public String addEmpName;
		/**
		 * Held as an int, so a missing key reads as 0 and cannot be told apart from a sent 0.
		 */
		@JSONField(name="addFlag")
		public int addFlag;

		/**
		 *上一审批人ID
		 */
		@JSONField(name="lastApprovalID")
		public String lastApprovalID;

		/**
		 *上一审批人name
		 */
		@JSONField(name="lastApprovalName")
		public String lastApprovalName;

		/**
		 *上一审批人审批意见
		 */
		@JSONField(name="lastApprovalComment")
		public String lastApprovalComment;

		/**
		 *上一审批状态
		 */
		@JSONField(name="lastApprovalStatus")
		public String lastApprovalStatus;

		/**
		 *协助人ID
		 */
		@JSONField(name="assistedPersonID")
		public String assistedPersonID;

		/**
		 * Numeric code paired with assistantTypeName below, which carries its text. A missing key
		 * leaves it at 0.
		 */
		@JSONField(name="assistantType")
		public int assistantType;

		/**
		 *协助人名字
		 */
		@JSONField(name="assistedPersonName")
		public String assistedPersonName;

		/**
		 *申请人是否删除 0：未删除 1：已删除
		 */
		@JSONField(name="isDelete")
		public int isDelete;
		/**
		 *协助类型名称
		 */
		@JSONField(name="assistantTypeName")
		public String assistantTypeName;

		/**
		 *AngularJS回溯hashkey
		 */
		@JSONField(name="specialKey")
		public String specialKey;

		/**
		 *符合控制标准 是否最后一个步骤（0.否 1是）
		 */
		@JSONField(name="flowControNodeFinish")
		public int flowControNodeFinish = -1;

		/**
		 *符合管控标准 流程顺序标识一
		 */
		@JSONField(name="flowControNodeID")
		public String flowControNodeID;
		/**
		 *符合管控标准 流程已审批层数
		 */
		@JSONField(name="flowControNodeFinishLevel")
		public int flowControNodeFinishLevel;
		/**
		 *符合管控标准 流程能否审批
		 */
		@JSONField(name="flowControNodeFinishDes")
		public String flowControNodeFinishDes;
		/**
		 *支付人ID
		 */
		@JSONField(name="payeeID")
		public String payeeID;
		/**
		 *支付人所属部门ID
		 */
		@JSONField(name="payeeDeptID")
		public String payeeDeptID;
		/**
		 *支付人所属部门名
		 */
		@JSONField(name="payeeDeptName")
		public String payeeDeptName;
		/**
		 *支付人名称
		 */
		@JSONField(name="payeeName")
		public String payeeName;
	}

	/**
	 * Item for the list under flowProcInsts and for the single flowProcInst of
	 * ApplicationSingleDetailsRes. Unlike the other two beans, its applicationID binds from the
	 * key applicationID. It implements MultiItemEntity, whose getItemType reports a view type for
	 * adapters that render several item layouts. applicationBusinessTypeName has no annotation, so
	 * fastjson binds it by its field name. currentFlowTaskID is documented as a node marker, a
	 * colon and the current level, for example N1:2.
	 */
	public static class FlowProcInstsBean extends BaseApplicationListItem implements Serializable, MultiItemEntity {
		/**
		 * Starts at 1, so every instance reports type 1 until setItemType changes it. The field is
		 * private, but its public getter and setter let fastjson read and write it as the property
		 * itemType.
		 */
		private int itemType = 1;

		/**
		 * Supplies the MultiItemEntity view type straight from the stored field. No other field of
		 * this bean affects the result.
		 */
		@Override
		public int getItemType() {
			// Returns 1 for a freshly built or deserialized item unless the JSON carried itemType
			// or setItemType has run.
			return itemType;
		}

		/**
		 * Accepts any int without a range check, and every later getItemType call returns the new
		 * value.
		 */
		public void setItemType(int itemType) {
			// Overwrites the value from the field initializer. Nothing else in this class changes
			// itemType.
			this.itemType = itemType;
		}

		/**
		 * 所属公司ID
		 */
		@JSONField(name="companyID")
		public String companyID;
		/**
		 * 所属公司名称
		 */
		@JSONField(name="companyName")
		public String companyName;
		/**
		 * 申请单号
		 */
		@JSONField(name="applicationID")
		public String applicationID;
		/**
		 * 审批实例ID
		 */
		@JSONField(name="procInstID")
		public String procInstID;
		/**
		 * 流程实例ID
		 */
		@JSONField(name="flowProcInstID")
		public String flowProcInstID;
		/**
		 * 流程ID
		 */
		@JSONField(name="flowID")
		public String flowID;
		/**
		 * 流程名称
		 */
		@JSONField(name="flowName")
		public String flowName;
		/**
		 * 申请人ID
		 */
		@JSONField(name="applicantID")
		public String applicantID;
		/**
		 * 申请人name
		 */
		@JSONField(name="applicantName")
		public String applicantName;
		/**
		 * 申请人部门ID
		 */
		@JSONField(name="applicantDepartmentId")
		public String applicantDepartmentId;
		/**
		 * 申请人部门名字
		 */
		@JSONField(name="applicantDepartmentName")
		public String applicantDepartmentName;
		/**
		 * 开单人id
		 */
		@JSONField(name="submitStaffID")
		public String submitStaffID;
		/**
		 * 开单人name
		 */
		@JSONField(name="submitStaffName")
		public String submitStaffName;
		/**
		 * 开单人部门ID
		 */
		@JSONField(name="submitDepartmentId")
		public String submitDepartmentId;
		/**
		 * 开单人部门名字
		 */
		@JSONField(name="submitDepartmentName")
		public String submitDepartmentName;
		/**
		 * 申请提交时间
		 */
		@JSONField(name="applicationTime")
		public String applicationTime;
		/**
		 * 申请状态
		 */
		@JSONField(name="applicationStatus")
		public int applicationStatus;

		/**
		 * 申请类型 1-制单  2-非制单
		 * 暂时没看出区别  使用 applicationBusinessType  6,5 为制单  其他无用
		 * 如果type = 1  applicationBusinessType 为 5或6   type == 2  applicationBusinessType 为其他
		 */
		@JSONField(name="flowVersion")
		public int flowVersion;

		/**
		 * 申请类型 1-国内机票 2-国际机票 3-国内酒店 4-国际酒店 5-国内火车票 6-国际火车票 7-租车 8-用车 9-保险 10-守护 11-签证 12-接机 13-送机 14-接送机 15-出差申请 16-差旅报销申请
		 *
		 */
		@JSONField(name="applicationBusinessType")
		public int applicationBusinessType;

		/**
		 * 申请类型名称  applicationBusinessType
		 */
		public String applicationBusinessTypeName;


		/**
		 * 申请状态描述
		 */
		@JSONField(name="applicationStatusDes")
		public String applicationStatusDes;
		/**
		 * 当前正在审批节点/流程顺序标识  +  ":" + 当前审批层数
		 */
		@JSONField(name="currentFlowTaskID")
		public String currentFlowTaskID;
		/**
		 * 上节点审批流程人员
		 */
		@JSONField(name="lastFlowExeCutionID")
		public String lastFlowExeCutionID;
		/**
		 * 规则控制人ID==审批人ID
		 */
		@JSONField(name="currentApprovalID")
		public String currentApprovalID;
		/**
		 * 规则控制人name==审批人name
		 */
		@JSONField(name="currentApprovalName")
		public String currentApprovalName;
		/**
		 * 当前节点审批流程人员
		 */
		@JSONField(name="currentFlowExeCutionID")
		public String currentFlowExeCutionID;
		/**
		 * 是否有删除(0,没有，1删除)
		 */
		@JSONField(name="isDelete")
		public int isDelete;
		/**
		 * 申请标题
		 */
		@JSONField(name="applyTitle")
		public String applyTitle;
		/**
		 * 申请原因
		 */
		@JSONField(name="applyReason")
		public String applyReason;
		/**
		 * 申请安排
		 */
		@JSONField(name="applyArrangement")
		public String applyArrangement;
		/**
		 * 申请简介
		 */
		@JSONField(name="applyOutLine")
		public String applyOutLine;
		/**
		 * 审批流程ID
		 */
		@JSONField(name="currentApprovalNodeID")
		public String currentApprovalNodeID;
		/**
		 * 审批流程name
		 */
		@JSONField(name="currentApprovalNodeName")
		public String currentApprovalNodeName;
		/**
		 * 上级审批流程ID
		 */
		@JSONField(name="lastApprovalNodeID")
		public String lastApprovalNodeID;
		/**
		 * 上级审批流程name
		 */
		@JSONField(name="lastApprovalNodeName")
		public String lastApprovalNodeName;

		/**
		 * 上级节点任务标识
		 */
		@JSONField(name="lastFlowTaskID")
		public String lastFlowTaskID;

		/**
		 * 第三方申请单号
		 */
		@JSONField(name="thirdApplyID")
		public String thirdApplyID;


		/**
		 * 模板ID(用于前端判断不同的模板)
		 */
		@JSONField(name="templateTypeID")
		public String templateTypeID;
		/**
		 * 模板名称
		 */
		@JSONField(name="templateTypeName")
		public String templateTypeName;

		/**
		 * 结束时间
		 */
		@JSONField(name="finishTime")
		public String finishTime;

		/**
		 * 数据表名称
		 */
		@JSONField(name="tableID")
		public String tableID;


		/**
		 * String paired with tableID above, bound from the key tableVersion and left null when
		 * that key is absent.
		 */
		@JSONField(name="tableVersion")
		public String tableVersion;


		/**
		 * 申请单类型详情
		 */
		@JSONField(name="applicationTravelTripExts")
		public List<ApplicationTravelTripExts> applicationTravelTripExts;


		/**
		 * 申请单H5 页面
		 */
		@JSONField(name="formURL")
		public String formURL;


		/**
		 *约谈人ID
		 */
		@JSONField(name="relaStaff1ID")
		public String relaStaff1ID;

		/**
		 *约谈人部门ID
		 */
		@JSONField(name="relaStaff1DeptID")
		public String relaStaff1DeptID;

		/**
		 *约谈人部门名称
		 */
		@JSONField(name="relaStaff1DeptName")
		public String relaStaff1DeptName;

		/**
		 *约谈人名字
		 */
		@JSONField(name="relaStaff1Name")
		public String relaStaff1Name;

		/**
		 *第二约谈人ID
		 */
		@JSONField(name="relaStaff2ID")
		public String relaStaff2ID;

		/**
		 *第二约谈人部门ID
		 */
		@JSONField(name="relaStaff2DeptID")
		public String relaStaff2DeptID;

		/**
		 *第二约谈人部门名称
		 */
		@JSONField(name="relaStaff2DeptName")
		public String relaStaff2DeptName;

		/**
		 *第二约谈人名字
		 */
		@JSONField(name="relaStaff2Name")
		public String relaStaff2Name;

		/**
		 * Takes the same wire key as tmcNumber in ApprovalListBean, but here the Java field is
		 * spelled tmcnumber, and the next field tmcName takes the key tmcname.
		 */
		@JSONField(name="tmcnumber")
		public String tmcnumber;

		@JSONField(name="tmcname")
		public String tmcName;

		/**
		 * 上级审批节点ID
		 */
		@JSONField(name="lastApprovalID")
		public String lastApprovalID;
		/**
		 * 上级审批节点名称
		 */
		@JSONField(name="lastApprovalName")
		public String lastApprovalName;
		/**
		 * 上级审批意见
		 */
		@JSONField(name="lastApprovalComment")
		public String lastApprovalComment;
		/**
		 * 上级审批状态
		 */
		@JSONField(name="lastApprovalStatus")
		public String lastApprovalStatus;

		/**
		 * 当前审批环节是否是最后一个节点  0 不是  1是
		 */
		@JSONField(name="currentApprovalFinish")
		public int currentApprovalFinish;

		/**
		 * 当前节点审批中 已通过  到第几层了，当前。。返回层数 + 1
		 */
		@JSONField(name="currentApprovalLevel")
		public int currentApprovalLevel;
	}
	/**
	 * The three counts are server values, each read from its own key. They are not derived from
	 * the sizes of the lists below, and each reads 0 when its key is missing.
	 */
	@JSONField(name="newApplicationNum")
	public int newApplicationNum;
	@JSONField(name="oldApplicationNum")
	public int oldApplicationNum ;
	/**
	 * A separate count from the response. This class does not sum newApplicationNum and
	 * oldApplicationNum into it.
	 */
	@JSONField(name="applicationNum")
	public int applicationNum ;
	/**
	 * Filled from the key oldApprovalInfos, not from one matching its Java name, and holds
	 * ApprovalListBean items. Like the other lists, it stays null rather than empty when its key
	 * is absent.
	 */
	@JSONField(name="oldApprovalInfos")
	public List<ApprovalListBean> approvalListBeans;
	/**
	 * Holds OldApplicationInfosBean items bound from the key oldApplicationInfos; it is null when
	 * that key is absent.
	 */
	@JSONField(name="oldApplicationInfos")
	public List<OldApplicationInfosBean> oldApplicationInfos;
	/**
	 * Holds FlowProcInstsBean items, each reporting item type 1 unless the JSON or setItemType
	 * changes it.
	 */
	@JSONField(name="flowProcInsts")
	public List<FlowProcInstsBean> flowProcInsts;
}
