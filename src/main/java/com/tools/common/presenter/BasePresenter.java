package com.tools.common.presenter;

/**
 * MVP presenter 接口，由 BaseMvpActivity / BaseMvpFragment 绑定和解绑视图，并随页面的
 * onCreate / onResume / onDestroy 调用同名方法。
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();

    void onCreate();

    void onResume();

    void onDestroy();
}
