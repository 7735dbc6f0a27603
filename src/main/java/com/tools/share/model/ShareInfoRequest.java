/*
 * The request body for creating share content. It carries the platform type, coded as in the
 * trailing comment, the template number, and a nested Content with order, refund order, package,
 * user and free data fields.
 */
package com.tools.share.model;

import java.io.Serializable;

public class ShareInfoRequest implements Serializable {

    public int sharingPlatformType;
    public String shareTemplateNo;
    public Content content;
    public static class Content{
        public String data;
        public String orderId;
        public String packageName;
        public String refundOrderId;
        public String userNO;
    }

//    * 2 ： 微信好友
//    * 3 ： 微信朋友圈
//    * 4 ： QQ分享
//    * 5 ：短信分享
//    * 6 ：复制链接
}
