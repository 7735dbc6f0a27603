/*
 * Empty MVP pairing for the over-standard detail page; both sides only inherit base behaviour.
 */
package com.na517.business.standard.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * 超标详情
 */
public interface ViolateDetailContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
