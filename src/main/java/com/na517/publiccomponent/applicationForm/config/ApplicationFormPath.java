/*
 * Holds the base URLs and endpoint names that the application-form feature hands to the network
 * layer. The fields are public static but not final, so any code can reassign them while the app
 * runs.
 */
package com.na517.publiccomponent.applicationForm.config;

public class ApplicationFormPath {

    // 审批流配置信息接口路径
    public static String APPROVAL_CONFIG_URL = "https://m.travelapp.example/";

    // 用户中心接口路径
    public static String USER_ROOT_PATH = "https://xyz_jk.travelapp.example/user/api";

    // 配置接口路径
    public static String FILE_CONFIG_URL="https://xyz_jk.travelapp.example/serverController/api";

    // 机票线
    public static String FLIGHT_ROOT_PATH="https://standard_jk.travelapp.example/ticket/api";

    // 用户中心相关接口
    public interface User{
        String GET_FILE_CONFIG_LIST = "getFileConfigTables";
    }

    // 机票相关接口
    public interface Flight{
        // 查询审批人信息与匹配行程
        String GET_APPLY_INFO = "Query_Application_Info";
    }


}
