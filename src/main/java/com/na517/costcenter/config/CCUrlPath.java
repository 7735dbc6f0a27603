package com.na517.costcenter.config;

/**
 * 成本中心模块的服务地址，具体的服务名作为 action 随请求发送
 */
public class CCUrlPath {
    /**
     * 用户服务
     */
    public static String USER_ROOT_PATH = "https://user.example/user/api";
}
