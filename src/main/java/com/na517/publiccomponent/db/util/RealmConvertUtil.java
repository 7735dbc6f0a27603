/*
 * Converts city records of several kinds into MiddleWareCity objects: flight, car, car station,
 * domestic and international hotel, train station and history. Each list method returns a new
 * ArrayList, which is empty for null or empty input, and maps elements one by one through the
 * matching single-record converter. Each converter stamps a BizType and copies the name, code,
 * index and related fields. The hotel and history converters mark a city as a business city when
 * its nextAreaName differs from its Chinese name. The hotel list can drop entries with leveal
 * above 3, and the history list is reversed and capped at five.
 */
package com.na517.publiccomponent.db.util;

import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.publiccomponent.fileCompont.model.CarStationInnerCity;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInterCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.na517.publiccomponent.model.HistoryCity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：client层的城市，key,{flight,business,car,hotel,train,history}
 */
public class RealmConvertUtil {

    /**
     * Keeps input order and skips nothing. A null element inside the list throws
     * NullPointerException in the converter.
     */
    public static ArrayList<MiddleWareCity> convertFInerRealmCityLst2CityLst(List<FlightInnerCity> FlightInnerCityLst) {
        ArrayList<MiddleWareCity> cityLst = new ArrayList<>();
        if (FlightInnerCityLst == null || FlightInnerCityLst.isEmpty()) {
            return cityLst;
        }
        for (FlightInnerCity city : FlightInnerCityLst) {
            MiddleWareCity cityClient = convertFlightInner2MidWare(city);
            cityLst.add(cityClient);
        }
        return cityLst;
    }

    public static ArrayList<MiddleWareCity> convertCInnerRealmCityLst2CityLst(List<CarInnerCity> carInnerCityLst) {
        ArrayList<MiddleWareCity> cityLst = new ArrayList<>();
        if (carInnerCityLst == null || carInnerCityLst.isEmpty()) {
            return cityLst;
        }
        for (CarInnerCity city : carInnerCityLst) {
            MiddleWareCity cityClient = converCarInnerCity2MidWare(city);
            cityLst.add(cityClient);
        }
        return cityLst;
    }

    public static ArrayList<MiddleWareCity> convertCInnerRealStationLst2CityLst(List<CarStationInnerCity> carInnerCityLst) {
        ArrayList<MiddleWareCity> cityLst = new ArrayList<>();
        if (carInnerCityLst == null || carInnerCityLst.isEmpty()) {
            return cityLst;
        }
        for (CarStationInnerCity city : carInnerCityLst) {
            MiddleWareCity cityClient = converCarInnerStation2MidWare(city);
            cityLst.add(cityClient);
        }
        return cityLst;
    }

    /**
     * Entries with leveal above 3 are skipped unless needBusiCity is true. For example, with
     * needBusiCity false, levels 1, 4 and 2 yield two cities, for levels 1 and 2.
     */
    public static ArrayList<MiddleWareCity> convertHInerRealmCityLst2CityLst(List<HotelInnerCity> hotelInnerCityLst, boolean needBusiCity) {
        ArrayList<MiddleWareCity> cityLst = new ArrayList<>();
        if (hotelInnerCityLst == null || hotelInnerCityLst.isEmpty()) {
            return cityLst;
        }
        for (HotelInnerCity city : hotelInnerCityLst) {
            if (city.leveal > 3 && !needBusiCity) {
                continue;
            }
            MiddleWareCity cityClient = converHotelInnerCity2MidWare(city);
            cityLst.add(cityClient);
        }
        return cityLst;
    }

    public static ArrayList<MiddleWareCity> convertHInterRealmCityLst2CityLst(List<HotelInterCity> hotelInterCityLst) {
        ArrayList<MiddleWareCity> cityLst = new ArrayList<>();
        if (hotelInterCityLst == null || hotelInterCityLst.isEmpty()) {
            return cityLst;
        }
        for (HotelInterCity city : hotelInterCityLst) {
            MiddleWareCity cityClient = converHotelInterCity2MidWare(city);
            cityLst.add(cityClient);
        }
        return cityLst;
    }

    public static ArrayList<MiddleWareCity> convertTInerRealmCityLst2CityLst(ArrayList<TrainStationInnerCity> trainInnerCityLst) {
        ArrayList<MiddleWareCity> cityLst = new ArrayList<>();
        if (trainInnerCityLst == null || trainInnerCityLst.isEmpty()) {
            return cityLst;
        }
        for (TrainStationInnerCity city : trainInnerCityLst) {
            MiddleWareCity cityClient = converTrainStationInner2MidWare(city);
            cityLst.add(cityClient);
        }
        return cityLst;
    }

    /**
     * reverse changes the caller's list in place, so the caller sees it reversed afterwards and
     * the last stored records are read first.
     */
    public static ArrayList<MiddleWareCity> convertHistoryRealmCityLst2CityLst(BizType bizType, ArrayList<HistoryCity> historyCityLst) {
        ArrayList<MiddleWareCity> cityLst = new ArrayList<>();
        if (historyCityLst == null || historyCityLst.isEmpty()) {
            return cityLst;
        }
        Collections.reverse(historyCityLst);//逆序遍历
        // A converter result of null is skipped and does not count toward the cap. For example,
        // with eight records where the eighth is invalid, records 7, 6, 5, 4 and 3 are kept.
        for (HistoryCity city : historyCityLst) {
            MiddleWareCity cityClient = converHistory2MidWare(bizType, city);
            if (cityClient == null) {
                continue;
            }
            // The size check runs before add, so the loop stops with exactly five entries and
            // never adds a sixth.
            if (cityLst.size() == 5) {
                break;
            }
            cityLst.add(cityClient);//只取5条
        }
        return cityLst;
    }

    /**
     * Builds a new MiddleWareCity that is not tied to any Realm and reads the flight record's
     * fields directly, so innerCity must not be null.
     */
    public static MiddleWareCity convertFlightInner2MidWare(FlightInnerCity innerCity) {
        MiddleWareCity city = new MiddleWareCity();
        city.realmSet$bizType(BizType.FLIGHT.getType());
        city.realmSet$charIndexContent(innerCity.charIndex);
        city.realmSet$chineseName(innerCity.cname);
        city.realmSet$code(innerCity.code);
        city.realmSet$jpy(innerCity.jp);
        city.realmSet$qyp(innerCity.qp);
        city.realmSet$airportNameCh(innerCity.airportNameCh);
        return city;
    }

    /**
     * nextAreaName takes the car record's city field.
     */
    public static MiddleWareCity converCarInnerCity2MidWare(CarInnerCity innerCity) {
        MiddleWareCity city = new MiddleWareCity();
        city.realmSet$bizType(BizType.CAR.getType());
        city.realmSet$charIndexContent(innerCity.charIndex);
        city.realmSet$chineseName(innerCity.cname);
        city.realmSet$code(innerCity.code);
        city.realmSet$jpy(innerCity.jp);
        city.realmSet$qyp(innerCity.qp);
        city.realmSet$nextAreaName(innerCity.city);
        city.realmSet$trainStationOrWharf(innerCity.trainStationOrWharf);
        return city;
    }

    /**
     * Same as the car city converter, and it also copies latitude and longitude.
     */
    public static MiddleWareCity converCarInnerStation2MidWare(CarStationInnerCity innerCity) {
        MiddleWareCity city = new MiddleWareCity();
        city.realmSet$bizType(BizType.CAR.getType());
        city.realmSet$charIndexContent(innerCity.charIndex);
        city.realmSet$chineseName(innerCity.cname);
        city.realmSet$code(innerCity.code);
        city.realmSet$jpy(innerCity.jp);
        city.realmSet$qyp(innerCity.qp);
        city.realmSet$latitude(innerCity.latitude);
        city.realmSet$longitude(innerCity.longitude);
        city.realmSet$nextAreaName(innerCity.city);
        city.realmSet$trainStationOrWharf(innerCity.trainStationOrWharf);
        return city;
    }

    /**
     * isBusinessCity is set to true only when both names are non-null and differ, ignoring case.
     * When nextAreaName equals cname, the flag is left unset.
     */
    public static MiddleWareCity converHotelInnerCity2MidWare(HotelInnerCity innerCity) {
        MiddleWareCity city = new MiddleWareCity();
        city.realmSet$bizType(BizType.HOTEL.getType());
        city.realmSet$charIndexContent(innerCity.charIndex);
        city.realmSet$chineseName(innerCity.cname);
        city.realmSet$code(innerCity.code);
        city.realmSet$jpy(innerCity.jp);
        city.realmSet$qyp(innerCity.qp);
        city.realmSet$leveal(innerCity.leveal);
        city.realmSet$countryCode(innerCity.countryCode);
        city.realmSet$nextAreaName(innerCity.nextAreaName);
        if (city.realmGet$nextAreaName() != null && city.realmGet$chineseName() != null && !city.realmGet$nextAreaName().equalsIgnoreCase(city.realmGet$chineseName())) {
            city.realmSet$isBusinessCity(true);
        }
        city.realmSet$province(innerCity.province);
        return city;
    }

    /**
     * Applies the same business-city rule as the domestic hotel converter, but copies no leveal or
     * countryCode.
     */
    public static MiddleWareCity converHotelInterCity2MidWare(HotelInterCity interCity) {
        MiddleWareCity city = new MiddleWareCity();
        city.realmSet$bizType(BizType.HOTEL_INTERNATION.getType());
        city.realmSet$charIndexContent(interCity.charIndex);
        city.realmSet$chineseName(interCity.cname);
        city.realmSet$code(interCity.code);
        city.realmSet$jpy(interCity.jp);
        city.realmSet$qyp(interCity.qp);
        city.realmSet$nextAreaName(interCity.nextAreaName);
        city.realmSet$province(interCity.province);
        if (city.realmGet$nextAreaName() != null && city.realmGet$chineseName() != null && !city.realmGet$nextAreaName().equalsIgnoreCase(city.realmGet$chineseName())) {
            city.realmSet$isBusinessCity(true);
        }
        return city;
    }

    /**
     * code is filled from the record's szm field rather than a code field.
     */
    public static MiddleWareCity converTrainStationInner2MidWare(TrainStationInnerCity innerCity) {
        MiddleWareCity city = new MiddleWareCity();
        city.realmSet$bizType(BizType.TRAIN.getType());
        city.realmSet$charIndexContent(innerCity.charIndex);
        city.realmSet$chineseName(innerCity.cname);
        city.realmSet$code(innerCity.szm);
        city.realmSet$jpy(innerCity.jp);
        city.realmSet$qyp(innerCity.qp);
        city.realmSet$latitude(innerCity.latitude);
        city.realmSet$longitude(innerCity.longitude);
        city.realmSet$nextAreaName(innerCity.city);
        city.realmSet$trainStationOrWharf(innerCity.trainStationOrWharf);
        return city;
    }

    /**
     * Sets no bizType on the result, unlike the other converters, and bizType must not be null.
     * For TRAIN, a record with an empty or null nextAreaName or Chinese name returns null, which
     * the history list method skips.
     */
    public static MiddleWareCity converHistory2MidWare(BizType bizType, HistoryCity cityInfo) {
        MiddleWareCity city = new MiddleWareCity();
        city.realmSet$chineseName(cityInfo.realmGet$cname());
        city.realmSet$code(cityInfo.realmGet$code());
        city.realmSet$jpy(cityInfo.realmGet$jpy());
        city.realmSet$qyp(cityInfo.realmGet$qyp());
        city.realmSet$nextAreaName(cityInfo.realmGet$nextAreaName());
        if (bizType.getType() == BizType.TRAIN.getType() && (StringUtils.isEmpty(city.realmGet$nextAreaName()) || StringUtils.isEmpty(city.realmGet$chineseName()))) {
            return null;
        }
        if (city.realmGet$nextAreaName() != null && city.realmGet$chineseName() != null && !city.realmGet$nextAreaName().equalsIgnoreCase(city.realmGet$chineseName())) {
            city.realmSet$isBusinessCity(true);
        }
        return city;
    }
}
