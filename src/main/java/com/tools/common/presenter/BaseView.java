/*
 * What a presenter may ask of its page: a loading dialog, an error message or an error page.
 */
package com.tools.common.presenter;

/**
 * MVP 视图层接口：presenter 通过它控制加载框和提示错误。
 */
public interface BaseView {

    void showLoadingDialog();

    void dismissLoadingDialog();

    /**
     * 提示错误信息
     */
    void showErrorMsg(String errorMsg);

    /**
     * 显示错误页面
     */
    void showErrorView(String errorMsg);
}
