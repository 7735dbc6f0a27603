/*
 * Snapshot of app and device details reported to the server: build, environment, network, handset,
 * carrier and user. appEnvType is a primitive int, so an unset type is sent as 0. The other fields
 * are Strings and stay null unless filled.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 上报应用与设备信息入参
 */
public class InsertUpdateInfoReq implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 环境名称 */
    public String appEnvName;
    /** 环境类型 */
    public int appEnvType;
    public String appName;
    public String appVersion;
    public String appVersionName;
    public String companyName;
    public String companyNo;
    public String ipAddress;
    public String networkType;
    public String packageName;
    public String phone;
    public String phoneBrand;
    public String phoneModel;
    public String phoneResolution;
    public String systemVersion;
    /** 运营商 */
    public String telecomCarrier;
    /** 设备唯一标识 */
    public String uniqueCode;
    public String userID;
    public String userName;
}
