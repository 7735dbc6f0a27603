package com.lanvedor.business.car;

/**
 * 用车未支付订单，与 com.na517.car.model.OrderInfoReturnVo 相同
 */
public class OrderInfoReturnVo extends com.na517.car.model.OrderInfoReturnVo {
}
