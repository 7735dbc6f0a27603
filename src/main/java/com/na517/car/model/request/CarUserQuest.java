package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 网关请求头 userRequest 中的用户信息
 */
public class CarUserQuest implements Serializable {
    /**
     * 员工编号
     */
    public String sid;
    /**
     * 用户编号
     */
    public String uid;
    /**
     * 员工姓名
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
     * TMC 编号
     */
    public String tmcno;
    /**
     * TMC 名称
     */
    public String tmcname;
}
