/*
 * View contract for unbinding: it supplies the request model, controls the loading dialog, and
 * receives the result, which the presenter sends as the string "true" or "false".
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.request.model.unbinding.UnBindingModel;

public interface IUnBindUnionLoginAccountNumber {

    /**
     * 请求解绑
     */
    UnBindingModel requestParamUnBindUnionAccountNumber();

    /**
     * 通知解绑结果
     */
    void notifyUnBindUnionLoginAccountNumber(String result);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
