/*
 * Lets the caller supply the request parameters for the third-party binding list, receive the
 * returned bindings, and show or hide a loading dialog around the request.
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.response.model.UnionLoginBindInfo;

import java.util.ArrayList;

/**
 * 第三方登录绑定列表
 */
public interface IUnionLoginSupportListener {

    /**
     * 请求参数
     */
    UnionLoginSupportParams getUnionLoginSupportParams();

    /**
     * 绑定列表返回
     */
    void onSuccess(ArrayList<UnionLoginBindInfo> response);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
