/*
 * Request body for an approval lookup, carrying company, account, template, department, position
 * and staff ids with a business type and an account type.
 */
package com.na517.submitapply.model.req;

import java.io.Serializable;

public class ApprovalBody implements Serializable {

    public String companyID;
    public int applicationBusinessType;
    public String accountID;
    public String templateTypeID;
    public String formApplicableType;
    public String departmentID;
    public int accountType;
    public String accountName;
    public String positionID;
    public String staffID;
}
