/*
 * Serializable description of the device and the app; UserLoginTo holds one as phoneInfoVo.
 * operateSystemType defaults to 1, and the other fields keep Java defaults (0 or null) until
 * filled.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class PhoneInfo implements Serializable {

    /**
     * 手机类型
     */
    public int phoneManufacturer;
    /**
     * 操作系统类型
     */
    public int operateSystemType = 1;
    /**
     * 系统版本
     */
    public String systemVersion;
    /**
     * 手机型号
     */
    public String deviceModel;
    /**
     * 设备唯一标识码
     */
    public String deviceIdentifier;
    /**
     * app版本号
     */
    public String appVersion;
    /**
     * 分辨率
     */
    public String deviceResolution;
    /**
     * Ip地址
     */
    public String ipAddress;
}
