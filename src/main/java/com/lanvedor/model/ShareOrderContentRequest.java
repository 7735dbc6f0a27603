package com.lanvedor.model;

/**
 * 当前勾选下的分享内容
 */
public class ShareOrderContentRequest {
    /**
     * 页面预览的分享文案
     */
    public String shareContent;
    /**
     * 短信、微信等渠道发送的文案
     */
    public String shareOrderContentParam;
    /**
     * H5 分享页的查询参数
     */
    public String shareOrderH5Param;
    /**
     * 用车邮件分享文案
     */
    public String mailCarShareContent;
}
