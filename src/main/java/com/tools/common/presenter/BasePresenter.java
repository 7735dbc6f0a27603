package com.tools.common.presenter;

/**
 * MVP presenter 接口，由 BaseMvpActivity / BaseMvpFragment 绑定和解绑视图。
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();

    /**
     * 页面销毁时调用，presenter 在此释放资源（如取消 EventBus 注册）
     */
    default void onDestroy() {
    }
}
