package com.lanvedor.business.car;

/**
 * 接收轮询服务的查询结果
 */
public interface IPollResultListener {

    /**
     * @param result 轮询接口返回的数据
     */
    void OnPollResult(String result);
}
