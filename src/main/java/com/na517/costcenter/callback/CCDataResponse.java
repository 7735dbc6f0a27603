/*
 * Generic callback for cost center data requests, carrying either a typed result or an error
 * message.
 */
package com.na517.costcenter.callback;

/**
 * 成本中心数据回调：请求成功时回传结果，失败时回传错误信息
 */
public interface CCDataResponse<T> {

    void onSuccess(T response);

    void onError(String msg);
}
