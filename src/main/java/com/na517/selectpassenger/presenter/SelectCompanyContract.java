/*
 * MVP contract for choosing an external company. The presenter takes a company number, loads
 * companies for renderCompanyView and keeps a frequent-company list. It can add a company to that
 * list or remove one, with separate removals for the frequent group and the other group. The view
 * has a second render method that takes a company list.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 选择外部公司presenter接口定义
 */
public interface SelectCompanyContract {

    interface View extends BaseView {

        void renderCompanyView(List<OutCompanyInfo> infoList);

        void renderDeleteFrequentCompanyView(List<OutCompanyInfo> infoList);
    }

    interface Presenter extends BasePresenter<View> {

        void setCompanyNo(String companyNo);

        void getOutCompanyInfo();

        List<OutCompanyInfo> getFrequentOutCompany();

        void deleteFrequentOutCompany(OutCompanyInfo info);

        /**
         * 加入常用公司
         */
        void sinkFrequentOutCompany(OutCompanyInfo info);

        void deleteCompanyInFrequent(OutCompanyInfo info);

        void deleteCompanyInOther(OutCompanyInfo info);
    }
}
