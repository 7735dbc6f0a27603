/*
 * Callback contract for union-login authorization: it supplies authorization, third-platform and
 * binding-list parameters, receives success, bind-success and failure notices, and controls a
 * loading dialog. BindAccountNumberPresent passes an instance on to
 * UnionLoginAuthenticationPresent after a successful bind.
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.request.model.firstbinding.BindingAnotherModel;
import com.lanvedor.business.request.model.thirdplatfrom.ThirdPlatfromModel;
import com.lanvedor.business.response.model.LoginResultTo;

public interface IUnionLoginAuthentication {
    /**
     * 获得授权登陆参数
     */
    UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam();

    /**
     * 获取授权登陆成功结果
     */
    void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResultTo);

    /**
     * 前端接收到用户信息发送给后台，返回绑定信息成功
     */
    void notifyUnionLoginBindSuccess();

    /**
     * 授权失败
     */
    void notifyUnionLoginAuthenticationError();

    ThirdPlatfromModel getThirdPlatfromParams();

    BindingAnotherModel getBindingListParams();

    void showLoadingDialog();

    void dismissLoadingDialog();
}
