package com.tools.common.model;

import java.io.Serializable;

/**
 * 收银台接口的返回报文（Base64 解码后的 JSON）
 *
 */
public class BaseCashierResponse implements Serializable {
    /** 结果，"1" 表示成功 */
    public String r;
    /** 业务数据 */
    public String d;
    /** 出错信息 */
    public String err_msg;
}
