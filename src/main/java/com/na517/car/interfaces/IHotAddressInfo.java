/*
 * Callback contract for a hot-address query: it supplies the query parameters, receives drop-off
 * and pick-up address lists, and can show or dismiss a loading dialog.
 */
package com.na517.car.interfaces;

import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.request.HotAddressParam;

import java.util.List;

/**
 * Description：热门推荐地址查询结果
 */
public interface IHotAddressInfo {
    /**
     * 查询参数
     */
    HotAddressParam getHotAddressParam();

    /**
     * 下车推荐地址
     */
    void hotAddressList(List<PoiAddressModel> hotAddressModels);

    /**
     * 上车推荐地址和手动维护的推荐地址
     */
    void hotUpAddressList(List<PoiAddressModel> hotUpAddressModels, List<PoiAddressModel> manualRecommends, boolean ishandler);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
