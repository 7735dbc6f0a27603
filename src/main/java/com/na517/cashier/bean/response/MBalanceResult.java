/*
 * Balance info kept as strings: the amounts must be parsed before use, and the two flags are
 * compared as the text TRUE or FALSE.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 收银台余额信息（get_balance_info 返回）
 */
public class MBalanceResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public String balance;// 可用余额
    public String credit_balance;// 可用授信余额
    public String is_app_password;// 是否已设置支付密码：TRUE/FALSE
    public String is_bind;// 是否已开户：TRUE/FALSE
    public String phone_no;// 账户手机号
}
