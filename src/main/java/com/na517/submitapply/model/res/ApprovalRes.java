/*
 * Approval flow configuration returned by the server: flow, node, role and approver type, the
 * approval level, and company and template names. bizTime is a java.util.Date, so the JSON mapper
 * has to turn the incoming value into a date. tMCName and tmcname, and tMCNumber and tmcnumber,
 * are separate fields that differ only in case and are each filled by their own key.
 */
package com.na517.submitapply.model.res;

import java.io.Serializable;
import java.util.Date;

public class ApprovalRes implements Serializable {

    public String flowName;
    public String specialKey;
    public String tMCName;
    public String hashKey;
    public String approverTypeName;
    public String keyID;
    public int startLevel;
    /**
     * Numeric flag paired with nextDeptChargeManagerApprovalDesc, which holds its text form.
     */
    public int nextDeptChargeManagerApproval;
    public String flowNodeName;
    public String tmcnumber;
    public String roleIDs;
    public String tmcname;
    public int approverTypeID;
    public Date bizTime;
    public int isDelete;
    public String relaID;
    public String flowID;
    public String flowableNodeApproverVar;
    public String tMCNumber;
    public String nextDeptChargeManagerApprovalDesc;
    public int flowVersion;
    public String companyID;
    public String templateTypeName;
    public String flowNodeID;
    public String roleNames;
    public int approvalLevel;
    public String templateTypeID;
    public String companyName;
    public String relaName;
}
