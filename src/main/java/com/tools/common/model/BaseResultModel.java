package com.tools.common.model;

import java.io.Serializable;

/**
 * 非网关接口的通用返回报文
 *
 */
public class BaseResultModel implements Serializable {
    /** 是否成功 */
    public boolean success;
    /** 结果码，0 表示成功 */
    public int code;
    /** 提示信息 */
    public String message;
    /** 业务数据（JSON 文本） */
    public String data;
}
