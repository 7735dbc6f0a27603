/*
 * Mutable share payload that PlatformShareAction reads for every platform.
 */
package com.tools.share.model;

/**
 * 分享内容
 */
public class ShareContent {
    public String mTitle;//标题
    public String mText;//描述
    public String mTargetUrl;//链接
    public ShareImage mShareImage;//缩略图
}
