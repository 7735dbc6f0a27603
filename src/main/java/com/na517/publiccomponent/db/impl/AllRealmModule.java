package com.na517.publiccomponent.db.impl;

import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.publiccomponent.fileCompont.model.CarStationInnerCity;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInterCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.na517.publiccomponent.model.HistoryCity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.na517.publiccomponent.model.RepateBookTicketParam;

import io.realm.annotations.RealmModule;

/**
 * Realm schema of the component's databases: the model classes every realm opened by RealmDBHandle
 * stores.
 */
@RealmModule(classes = {HotelInterCity.class, CarStationInnerCity.class, CarInnerCity.class, FlightInnerCity.class,
        HotelInnerCity.class, TrainStationInnerCity.class, HistoryCity.class, MiddleWareCity.class,
        RepateBookTicketParam.class, FileConfigBean.class, CountryInfoModel.class})
public class AllRealmModule {
}
