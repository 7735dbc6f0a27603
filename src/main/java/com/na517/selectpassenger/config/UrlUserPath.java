/*
 * Gathers user-center constants: gateway roots, service names, and relative action paths for
 * booking permission, staff and department lookups, approval and device registration. The action
 * paths carry no host, so each one must be combined with one of the roots, and the service-name
 * constants sit next to the paths they group. The class is final, and USER_ROOT_PATH is the only
 * field that can be reassigned.
 */
package com.na517.selectpassenger.config;

/**
 * 用户中心路径配置
 * 
 * @className UrlUserPath
 */
public final class UrlUserPath {
	public static final String GATEWAY_BOOK_PERMISSION_ROOT_PATH = "https://jcgateway.portal.example";
	public static final String GATEWAY_BOOK_PERMISSION_SERVICE = "CLUNIVERSALPERMISSIONSERVICE";
	public static final String GATEWAY_BOOK_PERMISSION_ACTION = "api/JudgePermissionController/judgeBookingRange";

	public static final String CLBUSSINFOADMINSERVICE = "CLBUSSINFOADMINSERVICE";
	public static final String QUERY_STAFF_INFO_BY_DEPTNO_GATEWAY = "bussinfoadminservicepubapi/comment/queryStaffByDeptForCloudNew";  //传入地址为应用地址
	public static final String QUERY_EMPLOYEE_DETAILS = "bussinfoadminservicepubapi/comment/queryStaffInfoDetail";  //传入地址为应用地址
	public static final String TRAVEL_APPLAY_MEUN = "sppubapi/approval/queryTravelPurpose"; 
	public static final String QUERY_COWORKER_GATEWAY_XR = "bussinfoadminservicepubapi/comment/searchCoWorkersForCloud";  // 员工查询同事  新版移动沟通用
	public static final String QUERY_COWORKER_GATEWAY = "api/commonController/searchCoWorkersForCloud";  //员工端查询同事
	public static final String CLSTANDARDINTEGRATESERVICE = "CLSTANDARDINTEGRATESERVICE";
	public static final String QUERY_FINDFIRSTAPPROVER = "api/approvalFlowController/findFirstApprover";  //查询国际机票预订人的直接上级

	public static final String UPDATE_STAFF_INFIO_GATEWAY = "api/staffController/appUpdateStaffInfo";

	/**
	 * Unlike the other fields, this one is not final, so the user-service host can be changed at
	 * runtime.
	 */
	public static String USER_ROOT_PATH="https://xyz_jk.portal.example/user/api";

	public static final String APPROVAL_SERVICE_NAME = "CLAPPROVEINTEGRATESERVICE";
	public static final String CHECK_THIRD_LOGIN = "api/weChat/checkThirdLogin";//检查是否能免登录
	public static final String QUERY_CHILD_DEPTS_V2_GETWAY = "bussinfoadminservicepubapi/comment/queryChildDeptsPageForCloud";  //传入地址为应用地址

	public static final String GETUNIFIEDPARAM = "api/integrationController/getUnifiedParamForCloud";//获取统一集成地址
	public static final String INSERTORUPDATENUL = "api/deviceInfo/insertOrUpdate";//上传推送id，跳转移动审批
}
