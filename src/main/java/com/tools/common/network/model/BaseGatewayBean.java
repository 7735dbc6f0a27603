package com.tools.common.network.model;

/**
 * 网关出错时返回的报文：状态码、出错类型和出错信息
 */
public class BaseGatewayBean {

    /** 状态码，如 500、504、40463 */
    public int status;

    /** 出错类型 */
    public String error;

    /** 出错信息，如 GATEWAY_NEED_LOGIN... */
    public String message;
}
