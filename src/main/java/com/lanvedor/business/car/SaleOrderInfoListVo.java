package com.lanvedor.business.car;

/**
 * 打开用车订单详情时传入的订单标识，以 JSON 交给用车模块（订单主键在 "keyID" 下），
 * 与 com.na517.car.model.SaleOrderInfoListVo 相同
 */
public class SaleOrderInfoListVo extends com.na517.car.model.SaleOrderInfoListVo {
}
