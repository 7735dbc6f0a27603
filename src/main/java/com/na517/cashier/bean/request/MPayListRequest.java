/*
 * Sends the locally held public key version when asking for the list of pay methods.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 获取支付方式列表请求
 */
public class MPayListRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String public_key_version;// 本地公钥版本
}
