/*
 * Staff identity sent with the account query, bind and delete calls. It holds staff and user
 * numbers, plus the TMC, company and department, each as a number and a name.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 差旅员工信息（12306账号查询、绑定、删除）
 */
public class ClStaffInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String staffNo;
    public String userTMCNo;
    public String userTMCName;
    public String userCorpNo;
    public String userCorpName;
    public String userDeptNo;
    public String userDeptName;
    public String userNo;
    public String userName;
}
