/*
 * Declares the city data source. Every method except getAllCitiesFromNet returns a Flowable keyed
 * by a BizType: lists of MiddleWareCity for lookups and searches, and a Boolean for saveCity.
 * getAllCitiesFromNet returns nothing and reports through the ResponseCallback it is given.
 */
package com.na517.publiccomponent.city.data;

import android.content.Context;

import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 城市数据仓库
 */
public interface CityRepository {

    /**
     * 历史选择的城市
     */
    Flowable<List<MiddleWareCity>> getUsualCities(BizType bizType);

    /**
     * 热门城市
     */
    Flowable<List<MiddleWareCity>> getHotCities(BizType bizType);

    /**
     * Each per-source getter from here down returns that source's city list for bizType. The
     * result only arrives through the Flowable, so callers have to subscribe to receive it.
     */
    Flowable<List<MiddleWareCity>> getHotelDomesticCities(BizType bizType);

    Flowable<List<MiddleWareCity>> getHotelOverseaCities(BizType bizType);

    Flowable<List<MiddleWareCity>> getTrainStationCities(BizType bizType);

    Flowable<List<MiddleWareCity>> getFlightCities(BizType bizType);

    Flowable<List<MiddleWareCity>> getCarDomesticCities(BizType bizType);

    /**
     * 保存选择的城市到历史记录
     */
    Flowable<Boolean> saveCity(MiddleWareCity middleWareCity, BizType bizType);

    /**
     * 按拼音、简拼、名称等搜索城市
     */
    Flowable<List<MiddleWareCity>> searchCity(String realTag, BizType bizType);

    /**
     * The ByName variants take the raw keyword plus bizType, while searchCity takes a search tag
     * that can be pinyin, initials or a name.
     */
    Flowable<List<MiddleWareCity>> getCarDomesticCitiesByName(String keyWord, BizType bizType);

    /**
     * 从网络获取全部城市
     */
    void getAllCitiesFromNet(Context context, BizType cityType, ResponseCallback responseCallback);

    Flowable<List<MiddleWareCity>> getHotelDomesticCitiesByName(String keyWord, BizType bizType);

    Flowable<List<MiddleWareCity>> getFlightCitiesByName(String keyWord, BizType bizType);

    Flowable<List<MiddleWareCity>> getHotelOverseaCitiesByName(String keyWord, BizType bizType);

    Flowable<List<MiddleWareCity>> getTrainStationCitiesByName(String keyWord, BizType bizType);
}
