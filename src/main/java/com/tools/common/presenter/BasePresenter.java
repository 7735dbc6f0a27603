package com.tools.common.presenter;

/**
 * MVP presenter 接口，由 BaseMvpActivity / BaseMvpFragment 绑定和解绑视图。
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
