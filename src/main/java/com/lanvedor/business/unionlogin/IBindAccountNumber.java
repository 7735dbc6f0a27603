/*
 * View contract for binding an account: it supplies request parameters, gets a bind result, and
 * controls a loading dialog. BindAccountNumberPresent uses getBindingAnotherParams and both dialog
 * methods.
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.request.model.UnionLoginRelationRequestParam;
import com.lanvedor.business.request.model.firstbinding.BindingAnotherModel;
import com.lanvedor.business.response.model.LoginResultTo;

public interface IBindAccountNumber {
    /**
     * 请求绑定参数，对象为：UnionLoginRelationRequestParam
     */
    UnionLoginRelationRequestParam iBindAccountNumberRequest();

    /**
     * 通知是否绑定成功
     */
    void notifyIBindAccountNumber(LoginResultTo loginResultTo);

    BindingAnotherModel getBindingAnotherParams();


    void showLoadingDialog();

    void dismissLoadingDialog();
}
