package com.na517.car.interfaces;

/**
 * Description：轮询服务返回结果
 */
public interface IPollResultListener {
    /**
     * 收到一次轮询结果
     */
    void OnPollResult(String result);
}
