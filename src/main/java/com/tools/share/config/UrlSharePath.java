/*
 * Collects the gateway root and the relative service paths for share and related network calls.
 * QueryOrderShareParamPresent combines SHARE_ROOT_PATH with QUERY_ORDER_SHARE_INFO. The root is a
 * non-final static, so it can be reassigned at runtime before requests are built, while every path
 * is a constant.
 */
package com.tools.share.config;

/**
 * url
 */
public final class UrlSharePath {

    public static String SHARE_ROOT_PATH = "https://gateway.example";

    public static final String QUERY_UNREADMSGCOUNT = "query_unreadmsgcount";//获取未读消息数量
    public static final String SHARE_CHANNEL_QUERY = "api/shareConfig/getShareConfigByTemplateNoPlatformType";//分享渠道
    public static final String QUERY_ORDER_SHARE_INFO = "Share_Data_Qeury"; //通过订单查询分享的内容
    public static final String CREATE_SHARE_INFO = "api/shareConfig/getShareContent"; //创建分享信息

    public static final String MIDDLE_SUPPORT ="middle-support";
    public static final String CLMIDPLATEXTENDEDSERVICE ="CLMidPlatExtendedService";
    public static final String CLMIDPLATEXTENDEDSERVICEALL = "CLMIDPLATEXTENDEDSERVICE";

    public static final String GET_ADV_INFO = "api/entAdsSetting/query"; //获取开屏页广告
    public static final String GET_H5_PACKAGE_MANAGE_INFO = "api/h5PackgeManage/getH5PackageManageInfo"; // 获取H5包管理接口

}
