package com.tools.common.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * MVP Fragment 基类：onCreate 中由 initPresenter() 创建 presenter 并绑定本 Fragment，onDestroy 时通知 presenter 并解绑。
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView {

    protected P presenter;

    /**
     * 创建 presenter，赋值给 presenter
     */
    protected abstract void initPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter.detachView();
        }
        super.onDestroy();
    }
}
