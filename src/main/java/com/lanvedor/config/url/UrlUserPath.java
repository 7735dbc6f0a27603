/*
 * Collects user, account and organization endpoints: a reassignable user base, two gateway bases
 * with service identifiers, and operation paths. The paths cover login, passwords and security
 * passwords, invitations, departments, staff, sub-managers, device binding and third-party account
 * links. They come in three shapes: bare names, "api/...Controller/..." paths, and gateway paths
 * under "bussinfoadminservicepubapi/comment/" or "jppubapi/". A few, such as the login,
 * third-party login and "/api/app/" paths, begin with a slash, so the code that joins them to a
 * base has to avoid doubling it.
 */
package com.lanvedor.config.url;

/**
 * 登录接口
 */
public final class UrlUserPath {

    /**
     * Not final, like SEARCH_STAFF_INFO and QUERY_USER_WITH_OUT_STAFFID. Any code may reassign it
     * while the app runs, and every later read sees the new base. Because it is not a constant
     * expression, it is read at run time rather than copied into callers.
     */
    public static String USER_ROOT_PATH = "https://xyz_jk.corptravel.example/user/api";
    public static String SEARCH_STAFF_INFO = "searchStaffInfo";
    /**
     * 查询用户组织架构
     */
    public final static String QUERYUSERDEPTS = "searchUserDepts";
    /**
     * 查询用户信息
     */
    public final static String QUERYUSERINFO = "api/integrationController/queryUserInfoForCloud";
    /**
     * 上传用户信息
     */
    public final static String MODIFIUSETINFO = "userInfoModify";
    /**
     * 上传修改的证件号
     */
    public final static String MODIFIIDENTITYNUMBER = "identityCardInfoBoList";
    /**
     * 用户注册
     */
    public final static String REGISTUSER = "registUser";
    /**
     * 发送短信
     */
    public final static String SENDSMS = "sendSMS";

    /**
     * 密码安全校验
     */
    public final static String PWD_SAFE_CHECK_ACTION = "api/loginController/pwdSecurityRule";

    /**
     * 设置密码
     */
    public final static String SETJUSTSETPSD = "setJustSetPsd";
    /**
     * Setting a password has two forms, the bare SETJUSTSETPSD name and this "3.0" loginController
     * path. They are different endpoints, not aliases.
     */
    public final static String SETPASSWORDFORCLOUD = "api/loginController/3.0/setPassWordForCloud";

    /**
     * 修改密码
     */
    public final static String MODIFYPASSWORD = "api/integrationController/modifyPassWordForCloud";
    /**
     * The same split as for setting a password: MODIFYPASSWORD uses the integrationController path
     * and this one the "3.0" loginController path.
     */
    public final static String MOD_PASSWORD_FOR_CLOUD = "api/loginController/3.0/modifyPassWordForCloud";
    /**
     * 查询用户行程列表
     */
    public final static String QUERYUSERTRIPLIST = "QueryUserTripList";
    /**
     * 设置安全密码
     */
    public final static String SETSECURITYPASSWORD = "setSecurityPassWord";
    /**
     * 设置安全密码适用
     */
    public final static String SET_SECU_PASS_APPL_SCEN = "setSecuPassApplScen";
    /**
     * 修改安全密码
     */
    public final static String CHANGESECURITYPASSWORD = "changeSecurityPassword";
    /**
     * 设置单击安全密码有效
     */
    public final static String CHANGE_SECURITY_PASS_STATE = "changeSecurityPassState";
    /**
     * 找回安全密码
     */
    public final static String FINDSECURITYPASSWORD = "findSecurityPassWord";
    /**
     * 退出登录
     */
    public final static String QUITE = "quit";
    /**
     * 逻辑 验证码验证是否正确
     */
    public final static String USER_ONLINE_VERIFICATION_ACTION = "api/loginController/online";

    /**
     * 查询公司员工申请信息
     */
    public final static String MANAGERIDENTITYCARD = "managerIdentityCard";
    /**
     * 查询公司余额及配置
     */
    public final static String QUERY_COMPANY_WM_AND_SET = "queryCompanyWMAndSet";
    /**
     * The company-setting query is a bare name while this update goes through a controller path,
     * so reading and writing the setting use differently shaped paths.
     */
    public final static String UPDATE_COMPANY_WM_AND_SET = "api/tmcController/updateEntSettingInfoForCloud";
    public final static String QUERY_STAFF_BANK_ACCOUNT = "queryStaffBankAccount";
    /**
     * The staff bank-account query and update, the bank matching call and the TMC setting lookup
     * are all bare names with no controller prefix.
     */
    public final static String UPDATE_STAFF_BANK_ACCOUNT = "updateStaffBankAccount";
    public final static String MATCHING_BANK_BY_BANK_ACCOUNT = "matchingBankByBankAccount";
    public final static String GET_TMC_SETTING = "getTMCSettingInfo";

    /**
     * 查询公司员工信息
     */
    public final static String QUERY_COMPNAY_DEPARTMENT_COWORKER = "getCompDepInfoAndContact";
    //查询员工权限范围
    public final static String QUERY_STAFF_RANGE_RIGHT = "api/staffController/queryStaffRangeRightForCloud";

    /**
     * app扫码接口
     */
    public final static String USER_LOGIN_COMPUTER = "api/scan/appScanCallBack";

    //查询企业分页接口
    public final static String QUERYENTERPRISEPAGE = "api/integrationController/queryEnterprisePageForCloud";
    //查询公司职位类型信息
    public final static String QUERY_POSITION_INFO = "api/integrationController/queryPositionTypeInfoByCompanyForCloud";

    /**
     * 部门管理
     */
    //查询权限
    public final static String QUERY_HIDE_OR_ONLY_SEE_OWN_DEPTlIST = "api/integrationController/queryHideOrOnlySeeOwnDeptListForCloud";
    //设置单独部门查看人员信息，或者员工可以看父部门信息
    public final static String SET_HIDE_OR_ONLY_SEE_OWN_DEPT = "api/integrationController/setHideOrOnlySeeOwnDeptForCloud";
    //查询部门信息
    public final static String APP_QUERY_DEPARTMENT_INFO = "api/integrationController/appQueryDepartmentDesForCloud";
    //添加部门
    public final static String APP_ADD_DEPARTMENT = "api/deptController/appAddDepartment";
    //删除部门
    public final static String APP_DELETE_DEPARTMENT = "api/integrationController/appDeleteDepartmentForCloud";
    //修改部门
    public final static String MODIFY_DEPARTMENT = "api/deptController/updateDepartmentForCloud";


    /**
     * 通讯录
     */
    //查询子部门用户信息(一级部门显示公司部门与人员)
    public final static String QUERY_CHILD_DEPTS_USERS = "api/deptController/queryChildDeptsUsers";
    //查询不显示员工
    public final static String QUERY_NOT_OPEN_STAFF = "api/integrationController/queryNotOpenStaffForCloud";

    /**
     * 员工管理
     */
    //添加员工
    public final static String APP_ADD_STAFF_INFO = "api/staffController/appAddStaffInfo";
    //修改员工信息
    public final static String UPDATE_STAFF_INFIO_GATEWAY = "api/staffController/appUpdateStaffInfo";
    //批量为员工开通账号
    public final static String OPEN_ACCOUNT = "api/staffController/appHelpStaffToUserBatch";
    //查询员工基本信息
    public final static String QUERY_STAFF_INFO_DES = "api/staffController/appQueryStaffInfoDes";
    //查询员工详情信息
    public final static String QUERY_EMPLOYEE_DETAILS = "bussinfoadminservicepubapi/comment/queryStaffInfoDetail";
    //查询大客户经理
    public final static String QUERY_SENIOR_MANAGEMENT = "api/staffController/searchStaffDecryptInfoForCloud";
    //查看大客户经理列表
    public final static String QUERY_SENIOR_EXECUTIVE_LIST = "api/staffController/querySeniorExecutiveList";
    //查看大客户经理介绍 
    public final static String QUERY_SENIOR_EXECUTIVE_DES = "api/staffController/querySeniorExecutiveDes";
    //设置为大客户经理
    public final static String SET_SENIOR_EXECUTIVE = "api/staffController/setSeniorExecutive";
    /**
     * 员工绑定手机号与邮箱地址
     */
    //判断是否已经更改过手机号与邮箱
    public final static String GATEWAY_VALIDATE_BIND_PHONE_SATTE = "bussinfoadminservicepubapi/comment/checkBindPhoneForCloud";
    /**
     * Uses the same "bussinfoadminservicepubapi/comment/" prefix as the phone-state check above
     * and the SMS, company-switch, staff-removal and quit paths further down. None of these starts
     * with a slash.
     */
    public final static String GATEWAY_BIND_PHONE = "bussinfoadminservicepubapi/comment/updatePhoneOrEmail";
    public final static String GATEWAY_VALIDATE_PWD = "bussinfoadminservicepubapi/comment/checkPassWordForCloud";

    /**
     * 员工离职
     */
    public final static String GATEWAY_DELETE_STAFF = "bussinfoadminservicepubapi/comment/quitStaffForCloud";

    /**
     * 管理员管理
     */
    //添加管理员
    public final static String ADD_SUB_MANAGER = "api/roleController/addSubManagerInfo";
    //删除管理员
    public final static String DELETE_SUB_MANAGER = "api/roleController/deleteSubManagerInfo";
    /**
     * The sub-manager list, lookup by key and update all sit under "api/roleController/", and
     * update is the only one whose operation name starts with "app".
     */
    public final static String QUERY_SUB_MANAGER_LIST = "api/roleController/querySubManagerList";
    public final static String QUERY_SUB_MANAGER_INFO_BY_ID = "api/roleController/querySubManagerInfoByKeyId";
    public final static String UPDATE_SUB_MANAGER_INFO = "api/roleController/appAlterSubManagerInfo";


    /**
     * 微信相关
     */
    public final static String BIND_WECHAT_LOGINFORCLOUD = "api/ssoController/relationWeChatOfficialByUnionID";


    //检查口令
    public final static String CHECKCOMMAND = "api/tmcController/appCheckCommand";
    //登录
    public final static String USER_LOGIN_ACTION = "/api/loginController/3.0/login";
    /**
     * A service identifier rather than a path, in the same upper-case form as
     * CLBUSSINFOADMINSERVICE and CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER. It contains no
     * slash and is not a path segment.
     */
    public final static String CLLOGINBUSSINFOADMINSERVICE = "CLLOGINBUSSINFOADMINSERVICE";

    //第三方登录
    public final static String THIRDSSOLOGIN = "/api/ssoController/2.0/thirdAppLogin";

    //发送邀请
    public final static String ADDINVITATION = "api/integrationController/addInvitationForCloud";
    //获取邀请列表
    public final static String QUERYINVITATIONAPP = "api/loginController/queryInvitationAppForCloud";
    //审核通过
    public final static String EXAMINE_INVITATION = "examineInvitation";
    //查询邀请码状态
    public final static String QUERY_INVITATION_STATE = "queryInvitationState";
    /**
     * 获取所有同事
     */
    public final static String SEARCHALLCOWORKERS = "api/integrationController/searchAllCoWorkersForCloud";

    /**
     * 网关调用
     */
    public static final String GATEWAY_ACCPUNT_ASSIST_PATH = "https://jpgatewayzs.corptravel.example";
    /**
     * The value is an upper-case service identifier, not a path, and it differs from the words in
     * the constant's own name.
     */
    public static final String CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER = "CLAIRTICKETEXTERNALINTERACTIONSERVICE";
    /**
     * A second gateway base on a different host from GATEWAY_ACCPUNT_ASSIST_PATH; neither ends in
     * a slash.
     */
    public static final String GATEWAY_BOOK_PERMISSION_ROOT_PATH = "https://jcgateway.corptravel.example";
    /**
     * A separate endpoint from the bare SENDSMS above, although both end in the same "sendSMS"
     * segment.
     */
    public static final String USER_SEND_SMS_ACTION = "bussinfoadminservicepubapi/comment/sendSMS";
    public static final String USER_SWITCHING_COMPANY_ACTION = "bussinfoadminservicepubapi/comment/changeEnt";

    //查询消费积分动态和积分折换比率接口
    public static final String GET_BUDGET_COUNT = "/api/app/queryBudgetCount";
    /**
     * Both device-unbind paths begin with "/api/app/", like GET_BUDGET_COUNT, and the leading
     * slash is part of the stored value.
     */
    public static final String GET_USER_DEVICE_UNBIND = "/api/app/userDeviceUnbind";
    public static final String GET_UPDATE_USER_DEVICE_UNBIND = "/api/app/updateUserDeviceUnbind";

    //查询用户的企业和TMC列表
    public static final String GET_COMPANY_LIST = "api/userController/getUserEntAndTmcList";

    /**
     * 退出登录
     */
    public static final String USER_QUIT_ACTION = "bussinfoadminservicepubapi/comment/quit";
    /**
     * The quit operation exists in two forms, the bare QUITE name and the gateway USER_QUIT_ACTION
     * path. This identifier is distinct from CLLOGINBUSSINFOADMINSERVICE, so the two cannot be
     * swapped.
     */
    public static final String CLBUSSINFOADMINSERVICE = "CLBUSSINFOADMINSERVICE";

    /**
     * 获取授权签名
     */
    public static final String GET_AUTH_SIGN = "jppubapi/loginAdmin/getAuthSignByUserNo";

    /**
     * 获取公钥
     */
    public static final String GET_PUBLIC_KEY = "api/loginController/getPublicKey";
    //查询uid
    public static String QUERY_USER_WITH_OUT_STAFFID = "api/userVoucherController/queryUserByEmpID";
    /*绑定用户信息与微信
    *
     */
    public static final String BINDSHARELOGINFORCLOUD = "api/userVoucherController/bindShareLoginForCloud";
    //解除绑定
    public static final String UNBINDSHARELOGINFORCLOUD = "api/integrationController/unBindShareLoginForCloud";
    //查询用户绑定列表
    public static final String GETUSERSHARELISTFORCLOUD = "api/shareController/getUserShareListForCloud";

}
