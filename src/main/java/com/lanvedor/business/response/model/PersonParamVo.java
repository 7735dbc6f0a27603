/*
 * One callee in a phone conference, exchanged with the server through fastjson. The last three
 * fields carry serialize = false, so they track selection page state only and never appear in the
 * JSON that fastjson writes out.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 电话会议的一位与会人（被叫）
 */
public class PersonParamVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 与会记录编号 */
    public String keyId;
    /** 被叫人员工编号，手机通讯录和手动录入的号码没有 */
    public String calledNO;
    public String calledName;
    public String calledPhone;
    /** 1：主持人 */
    public int isHost;
    /** 身份：1 员工，3 常用联系人、手机通讯录或手动录入的号码 */
    public int identity;
    /** 1：修改会议时已移除的与会人 */
    public int isEnd;

    /**
     * 会议进行中的成员，选择人员时不可取消
     */
    @JSONField(serialize = false)
    public boolean isMeeting;

    /**
     * 1：进入选择人员页面前已在名单中，加人重拨时不再拨打
     */
    @JSONField(serialize = false)
    public int mIsNewAdd;

    /**
     * 选择人员列表上是否勾选
     */
    @JSONField(serialize = false)
    public boolean isCheck;
}
