/*
 * Details of one card; pay_amount stays null when it is never set, while card_type defaults to 0.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 单张银行卡信息（get_card_info 返回）
 */
public class BankCardDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String bank_name;// 银行名称
    public String bank_code;// 银行编码
    public int card_type;// 1储蓄卡 2信用卡
    public Double pay_amount;// 支付金额
}
