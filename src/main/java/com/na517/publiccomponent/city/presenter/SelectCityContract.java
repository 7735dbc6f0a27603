/*
 * Pairs the city picker's view and presenter. Presenter calls are void, so results reach the page
 * only through the View render methods, and setIntentResult hands the chosen city back to the
 * caller.
 */
package com.na517.publiccomponent.city.presenter;

import android.content.Context;

import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;
import java.util.Map;

/**
 * 城市选择
 */
public interface SelectCityContract {

    interface View extends BaseView {
        /**
         * 侧边字母索引及其在列表中的位置
         */
        void renderPinyinListIndexView(Map<String, Integer> pinyinIndex);

        /**
         * 宫格字母索引及其在列表中的位置
         */
        void renderPinyinGridIndexView(Map<String, Integer> pinyinIndex);

        /**
         * Hot city list shown above the full list.
         */
        void renderHotCitiesView(List<MiddleWareCity> hotCities);

        void renderUsualCitiesView(List<MiddleWareCity> usualCities);

        /**
         * 国内城市，按首字母分组
         */
        void renderCommonCitiesView(List<MiddleWareCity> commonCities);

        /**
         * 国际城市，按首字母分组
         */
        void renderOverseaCitiesView(List<MiddleWareCity> overseaCities);

        /**
         * Cities that match the latest search input.
         */
        void renderSearchResultView(List<MiddleWareCity> cities);

        void renderAllCitiesView(List<MiddleWareCity> cities);

        /**
         * 返回选择的城市
         */
        void setIntentResult(MiddleWareCity city);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Starts loading the city lists for the business type; nothing is returned, so the View's
         * render methods receive the lists.
         */
        void getCities(Context context, BizType businessType);

        /**
         * Records the chosen city in the selection history.
         */
        void saveHistory(MiddleWareCity city);

        /**
         * Raw search text as typed; matches are handed to the View rather than returned.
         */
        void searchCity(String charCityStr);

        /**
         * 定位到的城市
         */
        void setLBSCity(String cityName);
    }
}
