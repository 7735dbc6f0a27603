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

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
