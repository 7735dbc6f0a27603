package com.na517.car.activity.share;

import java.io.Serializable;

/**
 * 订单分享内容
 */
public class ShareOrderContentRequest implements Serializable {
    /**
     * 页面展示的分享文案
     */
    public String shareContent;
    /**
     * 短信/微信等渠道的分享内容
     */
    public String shareOrderContentParam;
    /**
     * H5 分享参数
     */
    public String shareOrderH5Param;
    /**
     * 邮件分享内容
     */
    public String mailCarShareContent;
}
