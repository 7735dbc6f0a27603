/*
 * Has no fields, so this request adds no business data.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 获取已绑定银行卡列表请求（get_card_list），业务参数全部来自预支付信息
 */
public class GetCardInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
