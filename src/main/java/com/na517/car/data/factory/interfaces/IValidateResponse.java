package com.na517.car.data.factory.interfaces;

/**
 * 下单校验通过后的回调
 */
public interface IValidateResponse {

    /**
     * 校验通过，可以创单
     */
    void onCreateOrderEnable();
}
