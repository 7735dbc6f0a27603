package com.lanvedor.business.car;

/**
 * 接收轮询服务的查询结果，与 com.na517.car.interfaces.IPollResultListener 相同
 */
public interface IPollResultListener extends com.na517.car.interfaces.IPollResultListener {
}
