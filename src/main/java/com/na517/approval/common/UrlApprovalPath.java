/*
 * Holds the gateway host, service names, endpoint paths and paging size used to address the
 * approval back end; the repository combines a host, a service name and one of these paths for
 * each call.
 */
package com.na517.approval.common;

/**
 * Only static final constants; nothing here is instantiated.
 */
public class UrlApprovalPath {

    /**
     * Base host for every approval-service call in the repository; the sign request passes its own
     * host literal instead.
     */
    public static final String ROOT_PATH = "https://spgateway.example";


    /** 审批的service name  */
    public static final String APPROVAL_SERVICE_NAME = "CLAPPROVEINTEGRATESERVICE";

    /** 获取sign 的 service name */
    public static final String CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER = "CLAIRTICKETEXTERNALINTERACTIONSERVICE";

    /** 判断是否国内和国际账号的service name */
    public static final String CLUNIVERSALPERMISSIONSERVICE = "CLUniversalPermissionService";

    /**
     * 每页请求条数
     */
    public static final int QUERY_COUNT = 10;

    //*************************URI一级目录****************************//

    /**
     * 获取国内和国际账号枚举参数的URL
     */
    public static final String QUERYPERMISSION = "api/PermissionController/queryPermissionListForBusiness";

    /**
     * 获取sign
     */
    public static final String GET_AUTH_SIGN = "jppubapi/loginAdmin/getAuthSignByUserNo";




    /**
     * 分享出去后带上的key
     */
    public static final String SHARE_BUSINESS_KEY_ID = "YH_CLXT_SPFX_WX";


    //*************************URI二级目录****************************//

    /**
     * 获取审批请求列表（审批）
     */
    public static final String APPLICATION_LIST_QUERY = "sppubapi/approval/applicationQuery";

    /**
     * 获取审批请求数量
     */
    public static final String PENDING_QUANTITY = "sppubapi/approval/queryApprovalNum";

    /**
     * 同意审批
     */
    public static final String AGREE_APPROVAL = "sppubapi/approval/submitApprovalCloud";

    /**
     * （历史）查询申请单审批节点及审批信息
     */
    public static final String OLD_QUERY_HISTORY_APPROVAL_NODE = "sppubapi/approval/applyDetailQuery";
    /**
     * 新的查询申请单审批节点
     * */
    public static final String QUERY_HISTORY_APPROVAL_NODE = "sppubapi/approval/queryProcInstApprovalRecord";

    /**
     * 老的提交离职吧
     * */
    public static final String OLD_RESIGNATION = "sppubapi/approval/submitApprovalBackCloud";

    /**
     * 新提交的离职吧
     * */
    public static final String NEW_RESIGNATION = "sppubapi/approval/approvalBack";



    //*************************URI三级目录****************************//

    public static final  String QUERY_TEMPLATE_TYPES = "api/approvalFlowController/queryTemplateTypes";



}
