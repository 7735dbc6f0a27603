/*
 * One request to join a company, as shown in the review list. Each coded value (type, source,
 * status, sex, ID type) travels with a matching display-name String. Most fields are public. A few
 * also have getters, and only the status, its name and headIcon have setters.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 申请加入企业（邀请）信息
 */
public class InvitationInfoTo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 用户编号 */
    public String userNo;
    /** 企业编号 */
    public String enterpriseNumber;
    /** 企业名称 */
    public String enterpriseName;
    /** 邀请类型 */
    public int invitationType;
    public String invitationTypeName;
    /** 申请来源：2 口令邀请，3 其它 */
    public int applicationSource;
    public String applicationSourceName;
    /** 邀请状态：0 待审核，1 已通过，2 未通过 */
    public int invitationStates;
    /**
     * invitationStates is an int, so a record that is never filled reads as 0, the pending value.
     */
    public String invitationStatesName;
    /** 申请人姓名 */
    public String inviteeName;
    /** 申请人性别：1 男，0 女 */
    public int inviteeSex;
    public String inviteeSexName;
    public String inviteePhone;
    public String inviteeEmail;
    /** 证件类型 */
    public int inviteeIdenCardType;
    public String inviteeIdenCardTypeName;
    public String inviteeIdenCardNumber;
    /** 审核列表中头像的底色（客户端填写） */
    public String headIcon;

    public String getInviteeName() {
        return inviteeName;
    }

    public String getInviteePhone() {
        return inviteePhone;
    }

    public String getApplicationSourceName() {
        return applicationSourceName;
    }

    public int getInvitationStates() {
        return invitationStates;
    }

    /**
     * This sets only the numeric status. invitationStatesName is a separate field, so after a
     * status change set the name too, or the two will disagree.
     */
    public void setInvitationStates(int invitationStates) {
        this.invitationStates = invitationStates;
    }

    public String getInvitationStatesName() {
        return invitationStatesName;
    }

    public void setInvitationStatesName(String invitationStatesName) {
        this.invitationStatesName = invitationStatesName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }
}
