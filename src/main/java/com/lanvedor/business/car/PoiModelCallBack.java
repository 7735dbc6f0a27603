/*
 * Receives either a PoiAddressModel or an ErrorInfo from a location search.
 */
package com.lanvedor.business.car;

import com.tools.common.network.exception.ErrorInfo;

/**
 * 地点查询结果回调
 */
public interface PoiModelCallBack {

    void onSuccess(PoiAddressModel poiAddressModel);

    void onError(ErrorInfo errorInfo);
}
