/*
 * Result of an app version check: flags for an available update, forcing it, popup and red-dot
 * reminders, plus the download address and the update notes.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 版本检查结果
 */
public class CheckAppVersionRes implements Serializable {
    /**
     * 是否有新版本
     */
    public boolean isUpdate;
    /**
     * 是否强制更新
     */
    public boolean isCoerce;
    /**
     * 是否弹框提醒
     */
    public boolean isPopoutRemind;
    /**
     * 是否显示红点提醒
     */
    public boolean isRedRemind;
    /**
     * 新版本下载地址
     */
    public String url;
    /**
     * Display name of the new version.
     */
    public String appVersionName;
    /**
     * 更新说明，以 "#*" 分行
     */
    public String updateDetails;
}
