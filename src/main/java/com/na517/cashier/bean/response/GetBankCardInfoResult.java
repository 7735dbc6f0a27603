/*
 * Wraps the bound card list; card_list is null, not empty, when it is never set.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 已绑定银行卡列表（get_card_list 返回）
 */
public class GetBankCardInfoResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<BankCardInfo> card_list;
}
