/*
 * Holds the base addresses and relative request paths for the account, approval-config,
 * over-standard request and booking-form config calls; the two ROOT_PATH fields are not final and
 * can be reassigned at runtime, while the endpoint paths are final constants.
 */
package com.na517.publiccomponent.common.config;

public class UrlPublicPath {

    /**
     * 账号服务
     */
    public static String ACCOUNT_ROOT_PATH = "https://account.service.example/assistant/api";

    /**
     * 订单详情页面
     */
    public static final String QUERY_ORDER_DETAIL_PAGE = "queryOrderDetailPage";

    /**
     * 企业审批配置
     */
    public static final String GET_LIST_APPROVAL_PATH_INFO = "api/approvalConfigController/getListApprovalPathInfo";


    /**
     * 超标申请单服务
     */
    public static String JP_ROOT_PATH = "https://overstand.service.example/overStand/api";

    /**
     * 查询预定页配置
     */
    public static final String GET_PAGE_GENERATE_CONFIG_URL = "api/other/queryEntFormConfig";
}
