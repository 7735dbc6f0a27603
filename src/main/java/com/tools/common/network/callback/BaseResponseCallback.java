package com.tools.common.network.callback;

import com.tools.common.network.exception.ErrorInfo;

/**
 * 返回已解析结果的回调
 *
 * @param <T> 结果类型
 */
public interface BaseResponseCallback<T> {

    /** 请求发出前 */
    void onLoading();

    /** 请求成功 */
    void onSuccess(T result);

    /** 请求失败 */
    void onError(ErrorInfo errorInfo);
}
