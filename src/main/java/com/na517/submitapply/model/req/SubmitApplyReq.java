/*
 * Payload for submitting an application: the submitter, their position, the approval template
 * type, business and applicable types, plus lists of applicant staff, submitting departments and
 * extra title and content rows. Every list starts as an empty ArrayList, so callers can add
 * entries without creating the list first and the request is never built with null lists.
 */
package com.na517.submitapply.model.req;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmitApplyReq implements Serializable{

    //公司id
    public String companyID;

    //提交人员工号id
    public String submitStaffID;

    //提交人姓名
    public String submitStaffName;

    public int applicantSelect;

    /**
     * Entries are deduplicated only by applicantStaffId if a caller relies on
     * ApplyStaffInfo.equals.
     */
    public List<ApplyStaffInfo> applicantStaffList = new ArrayList<>();

    //提交职务id
    public String submitPositionId;

    //提交职务name
    public String submitPositionName;

    //申请审批类型id
    public String templateTypeID;

    //申请审批类型name
    public String templateTypeName;

    //业务类型
    public int busiType;

    //申请单服务类型
    public int applicationBusinessType;

    //模板申请对象
    public int formApplicableType;

    //提交部门信息
    public List<DepartmentInfo> submitDepartmentInfo = new ArrayList<>();


    //动态布局参数
    public List<ExtendContent> showContent = new ArrayList<>();
}
