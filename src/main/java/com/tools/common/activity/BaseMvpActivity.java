/*
 * Base for MVP screens that layers presenter creation and lifecycle forwarding on BaseActivity.
 * The subclass builds the presenter, then it is attached before its onCreate. It gets onResume
 * after the activity's own, and is destroyed and then detached before the activity itself is
 * destroyed.
 */
package com.tools.common.activity;

import android.os.Bundle;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * MVP 页面基类：onCreate 中由 initPresenter() 创建 presenter 并绑定本页面，onDestroy 时解绑；页面的生命周期依次转给 presenter。
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    protected P presenter;

    /**
     * 创建 presenter，赋值给 presenter
     */
    protected abstract void initPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter must assign presenter here. If it stays null, every later lifecycle
        // forward is skipped.
        initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.onCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter's onDestroy runs while the view is still attached, and both calls come
            // before super.onDestroy.
            presenter.onDestroy();
            presenter.detachView();
        }
        super.onDestroy();
    }
}
