/*
 * Identifies a user and company, and the device push identifier to unbind from that user.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 用户设备解绑入参
 */
public class ChangeEntReq implements Serializable {

    private static final long serialVersionUID = 1L;
    public String userNo;
    public String userName;
    public String companyNo;
    public String companyName;
    /** 设备推送标识 */
    public String deviceIdentifier;
}
