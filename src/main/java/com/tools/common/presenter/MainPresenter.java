/*
 * Holds a view of any type set by attach; nothing here ever clears it.
 */
package com.tools.common.presenter;

/**
 * 业务 presenter 基类：调用方先 attach 视图，再发起请求。
 */
public class MainPresenter<V> {

    protected V mView;

    public void attach(V view) {
        mView = view;
    }
}
