package com.tools.common.activity;

import android.os.Bundle;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * MVP 页面基类：onCreate 中由 initPresenter() 创建 presenter 并绑定本页面，onDestroy 时通知 presenter 并解绑。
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
        initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter.detachView();
        }
        super.onDestroy();
    }
}
