/*
 * Contract between a page and its presenter. Only attach and detach are required; the lifecycle
 * hooks default to no-ops, so implementers override just what they need.
 */
package com.tools.common.presenter;

/**
 * MVP presenter 接口，由 BaseMvpActivity / BaseMvpFragment 绑定和解绑视图，并随页面的
 * onCreate / onResume / onDestroy 调用同名方法。
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();

    /**
     * 页面创建并绑定视图后调用
     */
    default void onCreate() {
    }

    /**
     * 页面回到前台时调用
     */
    default void onResume() {
    }

    /**
     * 页面销毁时调用，presenter 在此释放资源（如取消 EventBus 注册）
     */
    default void onDestroy() {
    }
}
