package com.na517.business.standard.presenter;

import com.tools.common.presenter.AbstractPresenter;

/**
 * 超标详情：页面只展示传入的超标数据，不发请求
 */
public class ViolateDetailPresenter extends AbstractPresenter<ViolateDetailContract.View> implements ViolateDetailContract.Presenter {
}
