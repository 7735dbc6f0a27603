/*
 * One employee's staff, position and department ids, used as an entry in
 * StandardInfoRequest.employInfos.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 员工岗位信息（查询差旅标准用）
 */
public class StaffInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String StaffID;
    public String PositionID;
    public String DeptNO;
}
