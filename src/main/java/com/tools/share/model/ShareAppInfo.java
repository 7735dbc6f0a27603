/*
 * A plain holder for one share target: display name, icon string, package name and activity name.
 * The accessor names differ from the field names. getAppName and setAppName use channelName, and
 * getAppIcon uses icon.
 */
package com.tools.share.model;

/**
 * App信息类
 */
public class ShareAppInfo{
    private String channelName;
    private String icon;
    /**
     * The constructor's packageName argument is stored here, and getPackageName and setPackageName
     * read and write this same field.
     */
    private String channelId;
    private String activityName;
    public ShareAppInfo(String name, String icon, String packageName, String activityName) {
        this.channelName = name;
        this.icon = icon;
        this.channelId = packageName;
        this.activityName = activityName;
    }


    public String getAppName() {
        return channelName;
    }

    public void setAppName(String appName) {
        this.channelName = appName;
    }

    public String getAppIcon() {
        return icon;
    }

    public void setAppIcon(String appIcon) {
        this.icon = appIcon;
    }

    public String getPackageName() {
        return channelId;
    }

    public void setPackageName(String packageName) {
        this.channelId = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

}
