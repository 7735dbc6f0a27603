package com.na517.approval.model;

import java.io.Serializable;

/**
 * 审批时选择的人员（角色审批人、加签人）
 */
public class CharacterPassenger implements Serializable {
    /**
     * 员工ID
     */
    public String staffId;
    /**
     * 员工姓名
     */
    public String staffName;
}
