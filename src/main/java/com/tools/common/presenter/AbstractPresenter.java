/*
 * Stores the view passed to attachView or setView and gives the lifecycle hooks empty bodies.
 * Because detachView sets view back to null, subclasses must null-check it in callbacks that can
 * arrive late.
 */
package com.tools.common.presenter;

/**
 * presenter 基类：持有当前绑定的视图，解绑后 view 为 null。
 */
public abstract class AbstractPresenter<V extends BaseView> implements BasePresenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * 直接设置视图（不经页面绑定时使用）
     */
    public void setView(V view) {
        this.view = view;
    }

    /**
     * 生命周期回调，子类按需重写
     */
    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
