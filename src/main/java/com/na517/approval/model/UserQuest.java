package com.na517.approval.model;

/**
 * 请求头 userRequest 中携带的用户信息，转成 JSON 后 Base64 编码
 */
public class UserQuest {
    /**
     * 员工ID
     */
    public String sid;
    /**
     * 用户编号
     */
    public String uid;
    /**
     * 用户姓名
     */
    public String uname;
    /**
     * 企业编号
     */
    public String entNo;
    /**
     * 企业名称
     */
    public String entName;
    /**
     * 部门编号
     */
    public String depNo;
    /**
     * 部门名称
     */
    public String depName;
    /**
     * TMC编号
     */
    public String tmcno;
    /**
     * TMC名称
     */
    public String tmcname;
}
