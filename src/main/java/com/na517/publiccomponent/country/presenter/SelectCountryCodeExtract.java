/*
 * Pairs the country-code picker's view and presenter. The presenter methods are void and load all
 * countries, hot countries and search matches, so each result reaches the page through the View
 * render method for that list.
 */
package com.na517.publiccomponent.country.presenter;

import android.content.Context;

import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;
import java.util.Map;

/**
 * 选择国家代码
 */
public interface SelectCountryCodeExtract {

    interface View extends BaseView {
        /**
         * Hot countries shown above the full list.
         */
        void renderHotCountryView(List<CountryInfoModel> datas);

        /**
         * 侧边字母索引及其在列表中的位置
         */
        void renderPinyinListIndexView(Map<String, Integer> map);

        void renderAllCountryView(List<CountryInfoModel> countryInfoList);

        void renderSearchResultView(List<CountryInfoModel> countryInfoList);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 读取全部国家并按拼音首字母分组
         */
        void obtainCountryData(Context context);

        void obtainHotCountryData(Context context, List<CountryInfoModel> pinyinMap);

        /**
         * Filter text as typed; matches come back through a View render call, not a return value.
         */
        void searchCountry(String filterString);
    }
}
