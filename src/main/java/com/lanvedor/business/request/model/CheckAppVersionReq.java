/*
 * Serializable request describing the installed app for a version check: version, platform, name,
 * package and environment. The defaults are platformType 0, isValid 1 and empty strings for url
 * and the last remind time; every other field stays null or 0 until set.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class CheckAppVersionReq implements  Serializable{
    /**服务器版本范围*/
    public String appVersion;
    /**1-ios 2-android*/
    public int platformType = 0;
    // 1-正常逻辑    2-禁止升级
    public int isValid = 1;
    //图标下载路径
    public String url = "";
    //上次版本提示时间
    public String lastPopoutRemindTime = "";
    /** appname */
    public String appName;
    /** 版本名称 */
    public String appVersionName;
    /** 应用环境 */

    public int appEnvType;

    public String packageName;
    private static final long serialVersionUID = 1L;
}
