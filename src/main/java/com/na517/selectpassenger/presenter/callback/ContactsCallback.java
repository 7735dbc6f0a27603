/*
 * Callback for contact requests that delivers a loading signal, the parsed result, or an
 * ErrorInfo.
 */
package com.na517.selectpassenger.presenter.callback;

import com.tools.common.network.exception.ErrorInfo;

/**
 * 联系人数据回调，结果为解析后的对象
 */
public interface ContactsCallback<T> {

    void onLoading();

    void onSuccess(T result);

    void onError(ErrorInfo error);
}
