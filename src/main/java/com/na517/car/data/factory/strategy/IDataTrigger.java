/*
 * Callbacks fired when filling finishes or the start city, start point, history route or platform
 * query changes.
 */
package com.na517.car.data.factory.strategy;

import com.na517.car.model.PoiAddressModel;

public interface IDataTrigger {
    void onFillInfoDone();

    void onStartCityChanged(PoiAddressModel poiAddressModel);

    void onSelectHistoryRoute(PoiAddressModel start, PoiAddressModel end);

    void onQueryplatform(String platformIds);

    void onStartPointChanged(int flag);
}
