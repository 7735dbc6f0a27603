/*
 * Serializable logout request naming the session, user and TMC; appType defaults to 1.
 * deviceIdentifier has no @JSONField, so its field name is used as its key.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserLogoutRequestBean implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * sessionID
     */
    @JSONField(name = "sessionID")
    public String sessionID;

    /**客户端类型 ios */
    @JSONField(name = "appType")
    public int appType = 1;

    /**当前客户端用户编码*/
    @JSONField(name = "userNO")
    public String userNO;

    /**客户端编码*/
    @JSONField(name = "tMCNumber")
    public String tMCNumber;


    public String deviceIdentifier;



}
