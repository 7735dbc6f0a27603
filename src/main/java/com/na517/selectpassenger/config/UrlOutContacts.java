/*
 * Collects the action paths for outside-contact and outside-company requests, plus the root of
 * that service. Each path is relative and is joined to a base chosen by the caller, and the
 * trailing notes say whether that base is an application address or a service address. Only the
 * root can be changed at runtime.
 */
package com.na517.selectpassenger.config;

/**
 * 对外联系人相关接口
 */
public class UrlOutContacts {
	public static final String ADD_OUTER_CONTACTS_GATEWAY_XR = "bussinfoadminservicepubapi/comment/addOutContactsInfosForCloud";  //传入地址为应用地址
	public static final String ADD_OUTER_CONTACTS_GATEWAY = "api/outContactController/addOutContactsInfos";
	public static final String QUERY_OUT_CONTACTS_GATEWAY = "api/outContactController/queryOutContactsInfoByDept";

	public static final String QUERY_OUT_CONTACTS_GATEWAY_XR = "bussinfoadminservicepubapi/comment/queryOutContactsInfoByDeptForCloudNew";  //传入地址为应用地址
	public static final String UPDATA_CONTACTS_GATEWAY_XR = "bussinfoadminservicepubapi/comment/appUpdateStaffInfoForCloud";  //传入地址为应用地址 修改 公务往来联系人和公司联系人
	public static final String SEARCH_OUT_CONTACTS_GATEWAY_XR = "api/outContactController/queryOutContactsInfoByName";  //传入地址为应用地址
	public static final String QUERY_OUT_COMPANY_GATEWAY = "api/outContactController/queryOutCompanyInfos";  //传入地址为应用地址
	public static final String ADD_OUTER_COMPANY_GATEWAY = "api/outContactController/addOutCompanyInfo";  //传入地址为应用地址
	public static final String DELETE_OUTER_COMPANY_GATEWAY = "bussinfoadminservicepubapi/comment/removeOutCompanyInfo";  //传入地址为服务地址
	
	//管理员隐藏控制相关的URL
	public static final String ORGANIZE_IS_OPEN_GATEWAY = "bussinfoadminservicepubapi/comment/queryOrganizaIsHide";  //传入地址为服务地址
	public static final String QUERY_HIDE_FIELD_PROPERTY_GATEWAY = "bussinfoadminservicepubapi/comment/queryOrganizaInfo";//传入地址为服务地址

	/**
	 * Not final, so it can point at another host before requests are made.
	 */
	public static String OUT_CONTACT_ROOT_PATH="https://xyz_jk.portal.example/outcontacts/api";

	public static final String QUERY_STAFF_DIRECTDEPTS_FOR_GATEWAY = "bussinfoadminservicepubapi/comment/queryStaffDirectDeptsForCloud";  //传入地址为应用地址
}
