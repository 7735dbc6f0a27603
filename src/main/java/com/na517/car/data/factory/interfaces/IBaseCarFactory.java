package com.na517.car.data.factory.interfaces;

import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.model.request.CallOrderDetailGatewayReq;

/**
 * 用车数据工厂：提供数据池、按出行类型的数据策略和创单参数
 */
public interface IBaseCarFactory {

    /**
     * 获取数据池
     */
    IDataPoolManage getDataPoolManage();

    /**
     * 按出行类型获取数据策略
     */
    IDataStrategy getDataStrategy(int travelType);

    /**
     * 生成创单参数
     */
    CallOrderDetailGatewayReq getCreateOrderParam();

    /**
     * 销毁数据池
     */
    void destory();
}
