/*
 * Holds the card number and account id used to look up one bank card.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 查询单张银行卡信息请求（get_card_info）
 */
public class GetBankInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String card_no;// 银行卡号
    public String account_id;
}
