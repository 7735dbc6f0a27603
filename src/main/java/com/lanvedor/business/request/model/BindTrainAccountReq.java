package com.lanvedor.business.request.model;

import java.io.Serializable;

//12306绑定账号
public class BindTrainAccountReq implements Serializable{

    /**
     * Defaults to "1", which the note marks as a 12306 account. No other value is set anywhere in
     * this class.
     */
    public String regAccount = "1";  // 注册账号  1=12306账号
    public String idsType;      //证件类型编码，BaseDataType为11
    public String idsTypeName;  //证件类型名称
    public String userIds;      //证件号码
    public int businessType; // 业务类型编码   userType ,  BaseDataType为32
    public String businessTypeName; //业务类型名称
    public int channelType;         //渠道类型
    public String channelTypeName;  //渠道类型名称
    public int userType;         //投保人类型
    public String userTypeName;  //投保人类型名称

    /**
     * The 12306 password is held as a plain String, so it is part of every serialized copy of this
     * object.
     */
    public String userPassword; //12306账户密码
    public String userName;     //12306账户用户名
    public String captchaCode;  //验证码

    public String modifyStaffName; //修改人员名称
    public String regUserName;  //注册人员名称
    public ClStaffInfoVo staffInfo;
}
