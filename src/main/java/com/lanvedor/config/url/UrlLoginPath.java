/*
 * Holds the login-related addresses: two user-service bases on different hosts, one complete
 * address for fetching an auth signature, and operation names, some bare and some under
 * "api/...Controller/" paths.
 */
package com.lanvedor.config.url;

/**
 * 常用请求地址
 *
 */
public class UrlLoginPath {

    public final static String LOGIN_ROOT_URL = "https://dl_jk.corptravel.example/user/api";
    public final static String UNION_LOGIN_ROOT_URL = "https://xyz_jk.corptravel.example/user/api";
    /**
     * USER_AUTHSING and USERLOGIN are not final, so any code can reassign them while the app runs,
     * and every later reader sees the new value. Unlike the final constants, they are not inlined
     * into callers.
     */
    public static String USER_AUTHSING = "user_authsing";
    public static String USERLOGIN = "api/integrationController/userLoginForCloud";
    public final static String UONLINE = "UOnline";

    public final static String LOGIN_ROOT_URL_GET_AUTHSIGN = "https://loginbussinfoadminzs.corptravel.example/api/userController/getAuthSignByUserNoForCloud";

    //authcodeLogin
    public final static String AUTHCODELOGIN = "authCodeLogin";
    //校验验证码
    public final static String VALIDEAUTHCODE = "api/integrationController/valideAuthCodeForCloud";
    public final static String BIND_SHARE_LOGIN = "api/loginController/bindShareLogin";
    public final static String SHARE_LOGIN_RELATION = "api/integrationController/relateQueryUserInfoForCloud";
    public final static String GET_USER_SHARE_LIST = "Get_User_Share_List";
    public final static String CONTROL_THIRD = "controlThirdParty";
    public final static String SENDSMS = "sendSMS";
    public final static String GET_SHARE_LOGIN_LIST = "Get_Share_Login_List";
    public final static String SHARE_LOGIN = "api/shareController/shareLogin";
}
