/*
 * Reads and writes Realm city data for each business type: domestic car, car station, domestic and
 * international hotel, train and flight, plus a per-user history of visited cities. Each query
 * goes to the table that matches the BizType, and a RealmConvertUtil converter turns the rows into
 * MiddleWareCity, so callers see one city type. Lookups by hotness, name or country code go
 * through unifyQueryWithCondition. saveCity records a visit by inserting a new HistoryCity or by
 * raising the count of the record already stored for the same name, user and type.
 */
package com.na517.publiccomponent.db.dbHandle;

import com.na517.publiccomponent.common.utils.SPUtils;
import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.util.RealmConvertUtil;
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

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc : facade class for cities related data manipulation;
 */
public class CityRealmHandle {

    /**
     * Realm field names passed as the key in the condition queries below. For example, IsHot is
     * matched against "1" for hot cities, and CityName is used for exact or fuzzy name lookups.
     */
    public static String IsHot = "isHot";
    public static String CityName = "cname";
    public static String UserNo = "userNo";
    public static String COUNTRYCODE = "countryCode";

    private IDbHandle mRealmHandle;
    /**
     * One RealmDBHandle serves every table in this class, because each call passes the entity
     * class to query.
     */
    public CityRealmHandle(){
        mRealmHandle = new RealmDBHandle<MiddleWareCity>();
    }
    /**
     * hot city data
     * @param bizType biz type
     * @return city list
     */
    public ArrayList<MiddleWareCity> getHotCities(BizType bizType) {

        ArrayList<MiddleWareCity> result;
        // Hot cities are rows whose isHot field equals the string "1", matched exactly rather than
        // fuzzily.
        result = unifyQueryWithCondition(bizType,IsHot,"1",false);

        return  result;
    }

    /**
     * all cities of the given biz type
     * @param bizType as above
     * @return result city data
     */
    public ArrayList<MiddleWareCity> getCities(BizType bizType){

        ArrayList<MiddleWareCity> result = new ArrayList<>();

        // CAR_STATION and any other type without a case fall to default and return the empty list
        // created above.
        switch (bizType){
            case CAR:
                result = RealmConvertUtil.convertCInnerRealmCityLst2CityLst(
                        mRealmHandle.queryData(CarInnerCity.class, false, ""));
                break;
            case HOTEL:
                result = RealmConvertUtil.convertHInerRealmCityLst2CityLst(
                        mRealmHandle.queryData(HotelInnerCity.class, false, ""), false);
                break;
            case HOTEL_INTERNATION:
                result = RealmConvertUtil.convertHInterRealmCityLst2CityLst(
                        mRealmHandle.queryData(HotelInterCity.class, false, ""));
                break;
            case TRAIN:
                result = RealmConvertUtil.convertTInerRealmCityLst2CityLst(
                        mRealmHandle.queryData(TrainStationInnerCity.class, false, "cname"));
                break;
            case FLIGHT:
                result = RealmConvertUtil.convertFInerRealmCityLst2CityLst(
                        mRealmHandle.queryData(FlightInnerCity.class, true, "cname"));
                break;
            default:
                break;
        }

        return  result;
    }

    /**
     * get first city
     * @param cname name
     * @param bizType biz type
     * @return first matching city, or an empty city if none
     */
    public MiddleWareCity getFirstCity(String cname, BizType bizType){

        List<MiddleWareCity> cities = getCityByName(cname, bizType);
        // A miss yields a blank MiddleWareCity, never null, so callers must inspect its fields to
        // detect it.
        if (cities!=null && !cities.isEmpty()){
            return cities.get(0);
        }else{
            return new MiddleWareCity();
        }
    }

    /**
     * specific method for city name query;
     * @return matching cities, or an empty list
     */
    public List<MiddleWareCity> getCityByName(String cityName, BizType bizType){

        // Each condition check runs the query again, and the list returned comes from one more
        // run. A null or empty result becomes a new empty list.
        if (unifyQueryWithCondition(bizType, CityName,cityName,false) != null
                && !unifyQueryWithCondition(bizType, CityName,cityName,false).isEmpty()){
            return unifyQueryWithCondition(bizType, CityName,cityName,false);
        }else{
            return new ArrayList<>();
        }
    }

    /**
     * get first city
     * @param cityCode country code
     * @param bizType biz type
     * @return first matching city, or an empty city if none
     */
    public MiddleWareCity getFirstCityByCityCode(String cityCode, BizType bizType){

        List<MiddleWareCity> cities = getCityByCityCode(cityCode, bizType);
        // Same fallback as getFirstCity: a miss on the countryCode field gives a blank city rather
        // than null.
        if (cities!=null && !cities.isEmpty()){
            return cities.get(0);
        }else{
            return new MiddleWareCity();
        }
    }

    /**
     * specific method for country code query;
     * @return matching cities, or an empty list
     */
    public List<MiddleWareCity> getCityByCityCode(String cityCode, BizType bizType){

        if (unifyQueryWithCondition(bizType, COUNTRYCODE,cityCode,false) != null
                && !unifyQueryWithCondition(bizType, COUNTRYCODE,cityCode,false).isEmpty()){
            return unifyQueryWithCondition(bizType, COUNTRYCODE,cityCode,false);
        }else{
            return new ArrayList<>();
        }
    }


    /**
     * get city by like name
     * @param cityName city name
     * @param bizType biz type
     * @return city obj
     */
    public MiddleWareCity getCityByLikeName(String cityName,BizType bizType) {
        MiddleWareCity resultCity;
        List<MiddleWareCity> res;

        // The fuzzy flag is set, so the first loosely matching city in the table's query order for
        // this biz type is taken.
        res = unifyQueryWithCondition(bizType, CityName,cityName,true);
        // Returns an empty city when nothing matches, like getFirstCity.
        resultCity =  res.isEmpty() ? new MiddleWareCity() : res.get(0);
        return resultCity;
    }
    /**
     * search specific biz single or batch cities data
     * @param searhKey as above
     * @param bizType as above
     * @return list of res
     */
    public List<MiddleWareCity> search(String searhKey, BizType bizType){
        // dirty-filters
        String withoutQuotes = searhKey.replaceAll("'","");
        // Quotes and percent signs are stripped, then the key is upper-cased and wrapped in
        // asterisks; for example, "bei'jing%" becomes "*BEIJING*".
        String cleanedKey = withoutQuotes.replaceAll("%","");
        String allLike = "*"+cleanedKey.toUpperCase()+"*";

               List<MiddleWareCity> res = new ArrayList<>();
                // Every type searches jp, qp and cname, and each case adds its own extra fields:
                // code for car and hotel, szm for train, and code plus airportNameCh for flight.
                List<String> proList = new ArrayList<String>(){{add("jp");add("qp");add("cname");}};
                switch (bizType){
                    case CAR:
                        proList.add("code");
                        res = RealmConvertUtil.convertCInnerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(CarInnerCity.class,
                                proList,allLike,false,"")
                        );
                        break;

                    case HOTEL:
                    // Both hotel types search the domestic and the international tables, returning
                    // domestic matches first and then international ones.
                    case HOTEL_INTERNATION:
                        proList.add("code");
                        res = RealmConvertUtil.convertHInerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(HotelInnerCity.class,
                                proList,allLike,false,""),true);
                        res.addAll(RealmConvertUtil.convertHInterRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(HotelInterCity.class,
                                proList,allLike,false,"")));
                        break;
                    case TRAIN:
                        proList.add("szm");
                        res = RealmConvertUtil.convertTInerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(TrainStationInnerCity.class,
                                proList,allLike,false,"cname")
                        );
                        break;
                    case FLIGHT:
                        proList.add("code");
                        proList.add("airportNameCh");
                        res = RealmConvertUtil.convertFInerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(FlightInnerCity.class,
                                proList,allLike,true,"cname")
                        );
                        break;
                    // Types without a case, such as CAR_STATION, return an empty list.
                    default:
                        break;
                }
        return res;
    }

    /**
     * find cities by a field condition and biz type
     * @param bizType biz type
     * @param key field name
     * @param value field value
     * @param isFuzzy whether to match fuzzily
     * @return result
     */
    public ArrayList<MiddleWareCity> unifyQueryWithCondition(BizType bizType, String key, String value, boolean isFuzzy){

        ArrayList<MiddleWareCity> result = new ArrayList<>();
        // Unlike getCities and search, this switch has a CAR_STATION case, which reads the
        // car-station table through its own converter. Types with no case return the empty list.
        switch (bizType){
            case CAR:
                result = RealmConvertUtil.convertCInnerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(CarInnerCity.class,
                        key, value, isFuzzy, false, ""));

                break;
            case CAR_STATION:
                result = RealmConvertUtil.convertCInnerRealStationLst2CityLst(mRealmHandle.queryDataWithCondition(CarStationInnerCity.class,
                        key, value, isFuzzy, false, ""));

                break;
            case HOTEL:
                result = RealmConvertUtil.convertHInerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(HotelInnerCity.class,
                        key, value, isFuzzy, false, ""), true);
                break;
            case HOTEL_INTERNATION:
                result = RealmConvertUtil.convertHInterRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(HotelInterCity.class,
                        key, value, isFuzzy, false, ""));
                break;
            case TRAIN:
                result = RealmConvertUtil.convertTInerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(TrainStationInnerCity.class,
                        key, value, isFuzzy, true, "cname"));
                break;
            case FLIGHT:
                result = RealmConvertUtil.convertFInerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(FlightInnerCity.class,
                        key, value, isFuzzy, true, "cname"));
                break;
            default:
                break;
        }
        return result;
    }
    /**
     * find history data based on bizType and two field conditions;
     * @param bizType as above
     * @param condition as above
     * @return result arrayList
     */
    public ArrayList<HistoryCity> unifyQueryHistoryWithCondition(BizType bizType, String condition, String value,
                                                                 String condition2, String value2){
        HashMap<String,String> conditionMap = new HashMap<>();
        // The biz type is stored as its decimal string. All conditions go into one map, so if
        // condition2 equals condition, or either one is "bizType", the later put replaces the
        // earlier value.
        conditionMap.put("bizType", bizType.getType() + "");
        conditionMap.put(condition, value);
        conditionMap.put(condition2, value2);
        // The result is cast to ArrayList, so the handle must return that concrete type here.
        return (ArrayList<HistoryCity>) mRealmHandle.queryDataWithMultiCondition(HistoryCity.class, conditionMap, true, "cname");

    }

    /**
     * copy a realm history city into a detached object
     * @param orig history city read from realm
     * @return copied history city
     */
    public HistoryCity convertRealm2OutUse(HistoryCity orig){
        // Copies every field through the Realm accessors into a new unmanaged HistoryCity, keeping
        // the stored id. The copy can then be changed and written back without modifying the
        // object read from Realm.
        HistoryCity copy = new HistoryCity();
        copy.realmSet$bizType(orig.realmGet$bizType());
        copy.realmSet$cname(orig.realmGet$cname());
        copy.realmSet$nextAreaName(orig.realmGet$nextAreaName());
        copy.realmSet$code(orig.realmGet$code());
        copy.realmSet$countryCode(orig.realmGet$countryCode());
        copy.realmSet$count(orig.realmGet$count());
        copy.realmSet$currentTime(orig.realmGet$currentTime());
        copy.realmSet$ename(orig.realmGet$ename());
        copy.realmSet$id(orig.realmGet$id());
        copy.realmSet$jpy(orig.realmGet$jpy());
        copy.realmSet$leveal(orig.realmGet$leveal());
        copy.realmSet$isBusinessCity(orig.realmGet$isBusinessCity());
        copy.realmSet$provice(orig.realmGet$provice());
        copy.realmSet$qyp(orig.realmGet$qyp());
        copy.realmSet$userNo(orig.realmGet$userNo());
        return copy;
    }
    /**
     * get usual city based on bizType
     * @param bizType define above
     * @return result list
     */
    public List<MiddleWareCity> getUsualCity(BizType bizType){

        List<MiddleWareCity> result;

        // History rows are filtered only by the biz type's decimal string, so entries for every
        // user of that type come back.
        result = RealmConvertUtil.convertHistoryRealmCityLst2CityLst(bizType,
                mRealmHandle.queryDataWithCondition(HistoryCity.class, "bizType", bizType.getType() + "", false, true, "cname"));

        return  result;
    }
    /**
     * save city
     * @param city city which is to be stored.
     * @param bizType as above
     * @return Flowable
     */
    public Flowable<Boolean> saveCity(MiddleWareCity city, BizType bizType){
        // Validation runs before any write. A missing Chinese name, and then a missing stored user
        // id, each return an error Flowable, and nothing is saved.
        if (StringUtils.isNullOrEmpty(city.realmGet$chineseName())) {
            return Flowable.error(new IllegalArgumentException("city chinese name is null"));
        }

        HistoryCity visitedCity = new HistoryCity();
        visitedCity.realmSet$cname(city.realmGet$chineseName());
        visitedCity.realmSet$ename(city.realmGet$englishName());
        visitedCity.realmSet$qyp(city.realmGet$qyp());
        visitedCity.realmSet$code(city.realmGet$code());
        visitedCity.realmSet$countryCode(city.realmGet$countryCode());
        visitedCity.realmSet$leveal(city.realmGet$leveal());
        visitedCity.realmSet$provice(city.realmGet$province());
        visitedCity.realmSet$nextAreaName(city.realmGet$nextAreaName());
        visitedCity.realmSet$isBusinessCity(city.realmGet$isBusinessCity());
        visitedCity.realmSet$userNo((String) SPUtils.get("userId", ""));
        visitedCity.realmSet$bizType(bizType.getType() + "");

        if (StringUtils.isNullOrEmpty(visitedCity.realmGet$userNo())) {
            return Flowable.error(new IllegalArgumentException("User id is null"));
        }

        // The visit time is the current wall-clock time in milliseconds, and it is also applied to
        // an updated record.
        visitedCity.realmSet$currentTime(System.currentTimeMillis());

        List<HistoryCity> existLst = null;
        boolean isNew = true;

        // Looks for an earlier visit with the same Chinese name, user and biz type.
        existLst = unifyQueryHistoryWithCondition(bizType, CityName,visitedCity.realmGet$cname(), UserNo, visitedCity.realmGet$userNo());
        List<HistoryCity> rets = new ArrayList<>();

                if (null != existLst && !existLst.isEmpty() ) {
                    rets.addAll(existLst);
                    isNew = false;
                    // For train history, a stored record that lacks its next area name or city
                    // name is treated as absent. A fresh record is then written instead of the old
                    // one being counted up.
                    if (bizType.getType() == BizType.TRAIN.getType()){
                        // 火车记录缺少站点名或城市名时按新记录保存
                        if( StringUtils.isEmpty(existLst.get(0).realmGet$nextAreaName()) || StringUtils.isEmpty(existLst.get(0).realmGet$cname())){
                            isNew = true;
                        }
                    }

                }
                // On a repeat visit, the first match is copied, its count is raised by one (for
                // example, 2 becomes 3) and its time is set to now, and then the copy is written.
                // Otherwise rets holds the new record, plus the existing matches in the train
                // case, and all of them are inserted.
                if (rets.size() > 0 && !isNew) {
                    HistoryCity newHistory = convertRealm2OutUse(rets.get(0));
                    newHistory.setCount(rets.get(0).getCount() + 1);
                    newHistory.setCurrentTime(visitedCity.realmGet$currentTime());
                    mRealmHandle.insertObjectData(newHistory);
                }else{
                    rets.add(visitedCity);
                    mRealmHandle.insertData(rets);
                }
                // The Realm writes above run during this call, before anyone subscribes; the
                // Flowable only reports true afterwards.
                return Flowable.just(true);
    }


}
