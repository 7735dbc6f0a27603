package com.lanvedor.business.car;

/**
 * 用车订单的一项费用，与 com.na517.car.model.SaleOrderFeeDetailInfoVo 相同
 */
public class SaleOrderFeeDetailInfoVo extends com.na517.car.model.SaleOrderFeeDetailInfoVo {
}
