/*
 * Callback pair for standard lookups: a typed result or an error text.
 */
package com.na517.business.standard.callback;

/**
 * 差标网络数据回调
 */
public interface TSNetDataResponse<T> {

    void onSuccess(T result);

    void onError(String errorMessage);
}
