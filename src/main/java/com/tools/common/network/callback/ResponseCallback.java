package com.tools.common.network.callback;

import com.tools.common.network.exception.ErrorInfo;

/**
 * 网络请求回调，异步请求时在主线程调用。结果总是文本；T 只供调用方标明结果的用途。
 */
public interface ResponseCallback<T> {

    /** 请求发出前 */
    void onLoading();

    /** 请求成功，result 为返回的数据 */
    void onSuccess(String result);

    /** 请求失败 */
    void onError(ErrorInfo errorInfo);
}
