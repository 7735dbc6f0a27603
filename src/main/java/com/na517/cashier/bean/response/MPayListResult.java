/*
 * The pay method list together with the public key and its version used for password encryption;
 * the amounts are strings, and pay_type_list may be null.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 支付方式列表（get_paytype_list 返回）
 */
public class MPayListResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public String key_version;// 公钥版本
    public String public_key;// 密码加密公钥
    public String pay_account;// 支付账户
    public String pay_total_amount;// 订单总金额
    public List<MPayTypeList> pay_type_list;
}
