/*
 * Reports a keyword place lookup's outcome: the found address on success, error details otherwise.
 */
package com.na517.car.interfaces;

import com.na517.car.model.PoiAddressModel;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Description：按关键字查到的地点
 */
public interface PoiModelCallBack {

    void onSuccess(PoiAddressModel poiAddressModel);

    void onError(ErrorInfo errorInfo);
}
