/*
 * Result of submitting an application: the submitter, the applicant with their department and
 * position, the current approval node and approver, and the flow id, name and version. It is
 * handed to StatusResponse.onSuccess.
 */
package com.na517.submitapply.model.res;

import java.io.Serializable;

public class SubmitApplyRes implements Serializable {
    public String companyID = "";
    public String submitStaffID = "";
    public String submitStaffName = "";
    public String applicantStaffID = "";
    public String applicantStaffName = "";
    public String applicantDepartmentId = "";
    public String applicantDepartmentName = "";
    public String applicantPositionId = "";
    public String applicantPositionName = "";
    public String currentApprovalNodeID = "";
    public String currentApprovalNodeName = "";
    public String currentApprovalID = "";
    public String currentApprovalName = "";
    public String flowID = "";
    public String flowName = "";
    /**
     * Every string field starts as "", so a field left out of the response reads as empty rather
     * than null; flowVersion defaults to 0.
     */
    public int flowVersion ;

}
