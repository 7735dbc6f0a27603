/*
 * Approval request that adds an ApprovalBody to the fields of BaseCostCenterReq.
 */
package com.na517.submitapply.model.req;

import com.na517.ncostcenter.model.req.BaseCostCenterReq;

import java.io.Serializable;

public class ApprovalReq extends BaseCostCenterReq implements Serializable {
    public ApprovalBody body;
}
