/*
 * Serves city lists for each business type from a local store through CityRealmHandle, and starts
 * network refreshes for car and train cities. Each query wraps the BizType in Flowable.just and
 * runs a fresh CityRealmHandle lookup inside map on the io scheduler. The list is delivered on the
 * Android main thread, and nothing reads the store until someone subscribes. The hotel, station,
 * flight and car list methods all call getCities, and every ByName method calls getCityByName.
 * saveCity returns the handle's own Flowable without the schedulers applied here.
 */
package com.na517.publiccomponent.city.data.impl;

import android.content.Context;

import com.na517.publiccomponent.city.data.CityRepository;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CityRepositoryImpl implements CityRepository {

    /**
     * The handle is built inside apply, so both its construction and the getUsualCity query run on
     * the io thread rather than on the caller's thread.
     */
    @Override
    public Flowable<List<MiddleWareCity>> getUsualCities(BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getUsualCity(bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pipeline as getUsualCities, reading getHotCities instead.
     */
    @Override
    public Flowable<List<MiddleWareCity>> getHotCities(BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getHotCities(bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This method and the hotel oversea, train station, flight and car domestic list methods
     * differ only in the BizType the caller passes. The method name itself selects nothing,
     * because each one calls getCities with that type.
     */
    @Override
    public Flowable<List<MiddleWareCity>> getHotelDomesticCities(BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getCities(bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getHotelOverseaCities(BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getCities(bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getTrainStationCities(BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getCities(bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getFlightCities(BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getCities(bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getCarDomesticCities(BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getCities(bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns CityRealmHandle's Flowable directly. The threads it runs and emits on are set by
     * that handle, not by the io and main-thread schedulers used elsewhere in this class.
     */
    @Override
    public Flowable<Boolean> saveCity(MiddleWareCity middleWareCity, BizType bizType) {
        return new CityRealmHandle().saveCity(middleWareCity, bizType);
    }

    /**
     * realTag is captured by the anonymous Function and searched together with the BizType emitted
     * by just. The results arrive on the main thread.
     */
    @Override
    public Flowable<List<MiddleWareCity>> searchCity(final String realTag, BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                return new CityRealmHandle().search(realTag, bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * keyWord is captured by the anonymous class. This method and the other ByName methods differ
     * only in the BizType passed in.
     */
    @Override
    public Flowable<List<MiddleWareCity>> getCarDomesticCitiesByName(String keyWord, BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getCityByName(keyWord, bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts a network refresh only for CAR and TRAIN; any other type falls through the switch and
     * nothing happens. A null cityType throws NullPointerException, as switching on a null enum
     * does.
     */
    @Override
    public void getAllCitiesFromNet(Context context,BizType cityType, ResponseCallback responseCallback) {
        switch (cityType) {
            case CAR:
                // Skipped silently until CarInnerCityImpl.newInstance has set the URL, action and
                // service. With a null responseCallback, the car class stores the fetched cities
                // itself.
                if(CarInnerCityImpl.getInstance() != null)
                CarInnerCityImpl.getInstance().fetchCarCitysFromNet(context, responseCallback);
                break;
            case TRAIN:
                // Likewise skipped until TrainStationInnerCityImpl.newInstance has run. With a
                // null responseCallback, the train class saves the fetched stations itself.
                if(TrainStationInnerCityImpl.getInstance() != null)
                TrainStationInnerCityImpl.getInstance().fetchTrainCitysFromNet(context, responseCallback);
                break;
        }
    }

    @Override
    public Flowable<List<MiddleWareCity>> getHotelDomesticCitiesByName(String keyWord,BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getCityByName(keyWord, bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getFlightCitiesByName(String keyWord,BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getCityByName(keyWord, bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<MiddleWareCity>> getHotelOverseaCitiesByName(String keyWord,BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getCityByName(keyWord, bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same keyword lookup as the other ByName methods. keyWord can be captured by the anonymous
     * Function because it is never reassigned and so is effectively final.
     */
    @Override
    public Flowable<List<MiddleWareCity>> getTrainStationCitiesByName(String keyWord,BizType bizType) {
        return Flowable.just(bizType).map(new Function<BizType, List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                CityRealmHandle cityRealmHandle = new CityRealmHandle();
                return cityRealmHandle.getCityByName(keyWord, bizType);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
