/*
 * Plain public fields; mId holds an Android resource id, so 0 means no icon.
 */
package com.tools.share.model;

/**
 * 分享平台信息
 */
public class SharePlatform {
    public String mType;//平台类型
    public int mId;//图标资源id
    public int mIndex;//位置
    public String mShowWord;//显示名称
    public String mKeyword;//分享关键字
}
