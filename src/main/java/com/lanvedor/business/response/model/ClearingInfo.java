/*
 * Payment profit-sharing info of an order; it declares no fields beyond serialVersionUID.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 订单的付款分润信息
 */
public class ClearingInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
