/*
 * Defines the contract between a flight-search screen and its presenter. The screen supplies the
 * query, receives the matched flight result, and shows or hides a loading dialog around the
 * request.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;

public interface IBussinessSearchFlyer {
    /**
     * 查询航班请求参数
     */
    public SearchFlyerRequest getSearchFlyerRequestParam();

    /**
     * 通知航班搜索结果
     */
    public void notifySearchResult(SearchFlyerResponse aimFlyer);

    public void showLoadingDialog();

    public void dismissLoadingDialog();
}
