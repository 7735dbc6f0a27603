/*
 * Declares the data source for travel-standard rules. It offers a cache check and a cache read as
 * Flowable streams, plus network fetches for general rules, hotel rules and the apply list. The
 * network fetches report through a TSNetDataResponse callback instead of returning a value.
 */
package com.na517.business.standard.data;

import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.model.HotelStandardRuleResponse;
import com.na517.business.standard.model.TSApplyListRequest;
import com.na517.business.standard.model.TSRuleHotelRequest;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStandardRuleResponse;

import io.reactivex.Flowable;

/**
 * Description:差标规则
 */
public interface TSStandardRuleRepository {

    /**
     * 是否有缓存
     */
    Flowable<Boolean> haveCache();

    /**
     * 获取网络请求数据
     * @param response 请求结果的回调
     */
    void fetchStandardRuleFromNet(TSRuleRequest request, TSNetDataResponse<TSStandardRuleResponse> response);

    /**
     * 获取网络请求数据
     * @param response 请求结果的回调
     */
    void fetchStandardRuleFromNetHotel(TSRuleHotelRequest request, TSNetDataResponse<HotelStandardRuleResponse> response);

    /**
     * 从本地获取差标
     */
    Flowable<TSStandardRuleResponse> fetchStandardRuleFromCache();

    /**
     * Delivers the apply list as a plain String through the callback, unlike the rule fetches,
     * which deliver model objects.
     */
    void fetchApplyListFormNet(TSApplyListRequest request, TSNetDataResponse<String> response);

}
