/*
 * Holds the gateway root, the logo base URL and the settings endpoint name that
 * TmcGetBaseValueUtil uses.
 */
package com.na517.publiccomponent.tmc.config;

/**
 * 公共url配置
 */

public class PublicUrlConfig {
    public static String USER_ROOT_PATH = "https://gateway.example/service";

    public static String TMC_LOGO_URL = "http://images.example/";

    // 获取TMC配置信息接口
    public static String GET_TMC_SETTING = "getTMCSettingInfo";
}
