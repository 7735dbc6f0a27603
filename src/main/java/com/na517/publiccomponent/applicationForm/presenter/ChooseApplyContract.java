/*
 * The presenter takes an InApplicationInfoVo holding the company and travelers, loads their
 * application forms over the network, and hands the resulting list to renderChooseAppForm.
 */
package com.na517.publiccomponent.applicationForm.presenter;

import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 选择申请单
 */
public interface ChooseApplyContract {

    interface View extends BaseView {
        /**
         * 渲染申请单列表
         */
        void renderChooseAppForm(List<ApplicationFormRes> applicationFormRes);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 从网络获取申请单
         */
        void getAppFormInfoFromNet(InApplicationInfoVo infoVo);
    }
}
