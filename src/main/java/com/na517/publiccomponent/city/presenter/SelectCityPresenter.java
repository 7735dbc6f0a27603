/*
 * Loads the city lists for a selection screen and pushes them to the view for one business type at
 * a time, and also handles search, location updates and saving a picked city. getCities is the
 * entry point: it records the type, renders the usual cities, and then fills the hot and lettered
 * lists either from a JSON download (when the car or train Realm table is empty) or from
 * repository queries. Every lettered list passes through ConvertToCityModelList, which groups
 * cities by initial, and is then flattened into header rows plus cities. getCharArray turns those
 * groups into index positions. The usual-city list and the business type are kept as fields so
 * that later searchCity, setLBSCity and saveHistory calls can reuse them.
 */
package com.na517.publiccomponent.city.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.city.data.CityRepository;
import com.na517.publiccomponent.city.data.impl.CityRepositoryImpl;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.util.RealmConvertUtil;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.na517.publiccomponent.model.CityModel;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Presenter bound to a SelectCityContract.View; the inherited view field receives every render
 * call, including those made from asynchronous callbacks.
 */
public class SelectCityPresenter extends AbstractPresenter<SelectCityContract.View>
        implements SelectCityContract.Presenter {

    /**
     * Cap on the usual-city row that setLBSCity renders, counting the located city itself.
     */
    public static final int DEFAULT_SHOW_COUNT = 6;

    /**
     * Type flag for getCharArray: the side index gets three fixed entries at position 0 ahead of
     * the letters.
     */
    public final int CHAR_SIDE_TYPE = 2;

    /**
     * Type flag for getCharArray: the grid index gets only the letter entries.
     */
    public final int CHAR_GRID_TYPE = 1;
    /**
     * Source of all city data; the constructor sets a CityRepositoryImpl, and each method reads
     * the field at call time, so a replacement must be set before getCities.
     */
    private CityRepository repository;
    /**
     * Last list emitted by getUsualCities, kept without deduplication; searchCity searches it
     * first, and setLBSCity reorders it in place.
     */
    private List<MiddleWareCity> mUsualCityLists = new ArrayList<MiddleWareCity>();
    /**
     * Written by getCities or setBusinessType; dealCityDatas, saveHistory, searchCity and
     * setLBSCity read it, so they act on whatever type was set last.
     */
    private BizType businessType;

    public void setBusinessType(BizType businessType) {
        this.businessType = businessType;
    }

    public void setRepository(CityRepository repository) {
        this.repository = repository;
    }

    public SelectCityPresenter() {
        this.repository = new CityRepositoryImpl();
    }

    @Override
    public void getCities(Context context, BizType businessType) {
        this.businessType = businessType;
        // The usual-city query is subscribed first and on its own, so the usual row is filled no
        // matter which source is used below. Errors from it are ignored.
        repository.getUsualCities(businessType).subscribe(new Subscriber<List<MiddleWareCity>>() {
            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Subscription s) {
                // Requests without limit, so every emission is delivered.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(List<MiddleWareCity> newCities) {
                // The raw list is stored before deduplication, so later search and location logic
                // sees any duplicates too.
                mUsualCityLists = newCities;
                //排除重复数据
                if (newCities != null && newCities.size() > 0) {
                    // Removes duplicates with List.contains, which relies on MiddleWareCity
                    // equality and keeps the first occurrence in order; this costs quadratic time
                    // in the list size.
                    List<MiddleWareCity> distinctCities = new ArrayList<>();
                    for (MiddleWareCity midCity : newCities) {
                        if (!distinctCities.contains(midCity)) {
                            distinctCities.add(midCity);
                        }
                    }
                    view.renderUsualCitiesView(distinctCities);
                } else {
                    // A null or empty list is passed to the view unchanged.
                    view.renderUsualCitiesView(newCities);
                }
            }
        });

        // Because && binds tighter than ||, this reads as (CAR with no CarInnerCity row) or (TRAIN
        // with no TrainStationInnerCity row). Every other type always takes the cache path.
        if (businessType == BizType.CAR && new RealmDBHandle<CarInnerCity>().findFirst(CarInnerCity.class) == null ||
                businessType == BizType.TRAIN && new RealmDBHandle<TrainStationInnerCity>().findFirst(TrainStationInnerCity.class) == null) {
            getCitysFromNet(context, businessType);
        } else {
            getCitysFromCache(context, businessType);
        }
    }

    /**
     * 从网络获取城市列表
     */
    private void getCitysFromNet(final Context context, final BizType businessType) {
        // The callback drives the loading dialog: it is shown in onLoading and dismissed on both
        // success and error, so an error leaves the lists unrendered with no message.
        repository.getAllCitiesFromNet(context, businessType, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String json) {
                view.dismissLoadingDialog();
                // An empty response ends the load silently and renders no hot or lettered list.
                if (StringUtils.isEmpty(json)) {
                    return;
                }
                dealCityDatas(json);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * 从数据库缓存获取城市列表
     */
    private void getCitysFromCache(Context context, BizType businessType) {
        // Hot cities are queried separately from the lettered list, so the two render
        // independently, and either may fail alone with its own error message.
        repository.getHotCities(businessType)
                .subscribe(new Subscriber<List<MiddleWareCity>>() {
                    @Override
                    public void onError(Throwable t) {
                        view.showErrorMsg(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<MiddleWareCity> middleWareCities) {
                        view.renderHotCitiesView(middleWareCities);
                    }
                });

        Subscriber<List<CityModel>> commonSubscriber = new Subscriber<List<CityModel>>() {

            @Override
            public void onError(Throwable throwable) {
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Subscription subscription) {
                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(List<CityModel> cityModels) {
                // Flattens the groups into one list: a header item marked isCharIndex that carries
                // the letter, followed by that letter's cities. For example, groups A (3 cities)
                // and B (2) become 7 rows.
                List<MiddleWareCity> temps = new ArrayList<>();
                for (CityModel c : cityModels) {
                    MiddleWareCity letterHeader = new MiddleWareCity();
                    letterHeader.realmSet$isCharIndex(true);
                    letterHeader.realmSet$charIndexContent(c.charStr);
                    temps.add(letterHeader);
                    temps.addAll(c.cityLists);
                }
                view.renderCommonCitiesView(temps);
                // Both indexes are built from the same groups, so their positions match the
                // flattened rows above.
                view.renderPinyinListIndexView(getCharArray(cityModels, CHAR_SIDE_TYPE));
                view.renderPinyinGridIndexView(getCharArray(cityModels, CHAR_GRID_TYPE));
            }
        };
        // Same flattening as commonSubscriber, except that the rows go to renderOverseaCitiesView
        // instead of the common list.
        Subscriber<List<CityModel>> overseaSubscriber = new Subscriber<List<CityModel>>() {

            @Override
            public void onError(Throwable throwable) {
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Subscription subscription) {
                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(List<CityModel> cityModels) {
                List<MiddleWareCity> temps = new ArrayList<>();
                for (CityModel c : cityModels) {
                    MiddleWareCity city = new MiddleWareCity();
                    city.realmSet$isCharIndex(true);
                    city.realmSet$charIndexContent(c.charStr);
                    temps.add(city);
                    temps.addAll(c.cityLists);
                }
                view.renderOverseaCitiesView(temps);
                view.renderPinyinListIndexView(getCharArray(cityModels, CHAR_SIDE_TYPE));
                view.renderPinyinGridIndexView(getCharArray(cityModels, CHAR_GRID_TYPE));
            }
        };

        // BIZ_TRIP and HOTEL both read the domestic hotel cities, and HOTEL_INTERNATION is the
        // only type routed to the oversea view. Any other type throws, after the hot-city query
        // above has already been subscribed.
        switch (businessType) {
            case CAR:
                //网约车国内城市
                repository.getCarDomesticCities(businessType)
                        .compose(new ConvertToCityModelList())
                        .subscribe(commonSubscriber);
                break;
            case BIZ_TRIP:
                //国内酒店城市
                repository.getHotelDomesticCities(businessType)
                        .compose(new ConvertToCityModelList())
                        .subscribe(commonSubscriber);
                break;
            case FLIGHT:
                //国内机票城市
                repository.getFlightCities(businessType)
                        .compose(new ConvertToCityModelList())
                        .subscribe(commonSubscriber);
                break;
            case TRAIN:
                //国内车站城市
                repository.getTrainStationCities(businessType)
                        .compose(new ConvertToCityModelList())
                        .subscribe(commonSubscriber);
                break;
            case HOTEL:
                //国内酒店城市
                repository.getHotelDomesticCities(businessType)
                        .compose(new ConvertToCityModelList())
                        .subscribe(commonSubscriber);
                break;
            case HOTEL_INTERNATION:
                //国际酒店城市
                repository.getHotelOverseaCities(businessType)
                        .compose(new ConvertToCityModelList())
                        .subscribe(overseaSubscriber);
                break;
            default:
                throw new IllegalArgumentException("Unsupported Business Type");
        }
    }

    /**
     * Parses the downloaded JSON according to businessType and renders hot cities at once. The
     * full list is then grouped and rendered like the cache path. Any exception, including a parse
     * failure, is caught and only printed.
     */
    private void dealCityDatas(final String json) {
        try {
            ArrayList<MiddleWareCity> newCountryCities = new ArrayList<MiddleWareCity>();
            ArrayList<MiddleWareCity> newCountryHotCities = new ArrayList<MiddleWareCity>();
            final ArrayList<MiddleWareCity> newCities = new ArrayList<MiddleWareCity>();
            // Only CAR and TRAIN are parsed. For other types both lists stay empty, so an empty
            // hot list and empty lettered views are rendered.
            if (businessType == BizType.CAR) {
                ArrayList<CarInnerCity> temps = (ArrayList<CarInnerCity>) JSON.parseArray(json,
                        CarInnerCity.class);
                if (temps != null && !temps.isEmpty()) {
                    newCountryCities = RealmConvertUtil.convertCInnerRealmCityLst2CityLst(temps);
                    for (CarInnerCity city : temps) {
                        // A car city counts as hot only when isHot is exactly the string "1".
                        if ("1".equals(city.isHot)) {
                            newCountryHotCities.add(RealmConvertUtil.converCarInnerCity2MidWare(city));
                        }
                    }
                }
            }
            if (businessType == BizType.TRAIN) {
                ArrayList<TrainStationInnerCity> temps = (ArrayList<TrainStationInnerCity>) JSON.parseArray(json,
                        TrainStationInnerCity.class);
                if (temps != null && !temps.isEmpty()) {
                    newCountryCities = RealmConvertUtil.convertTInerRealmCityLst2CityLst(temps);
                    for (TrainStationInnerCity city : temps) {
                        // A train entry is hot only when isHot is "1" and cname equals city. A
                        // null cname throws here and is caught by the outer catch, which skips all
                        // rendering.
                        if ("1".equals(city.isHot) && city.cname.equals(city.city)) {
                            newCountryHotCities.add(RealmConvertUtil.converTrainStationInner2MidWare(city));
                        }
                    }
                }
            }

            newCities.addAll(newCountryCities);
            // Hot cities render synchronously on the calling thread, before the grouped list.
            view.renderHotCitiesView(newCountryHotCities);

            // Wraps the already built list in a one-item Flowable so that it can pass through
            // ConvertToCityModelList. The mapped value ignores the type, and newCities is final so
            // that the inner class can capture it.
            Flowable.just(businessType).map(new Function<BizType, List<MiddleWareCity>>() {
                @Override
                public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                    return newCities;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new ConvertToCityModelList())
                    .subscribe(new Subscriber<List<CityModel>>() {
                        @Override
                        public void onError(Throwable t) {
                            view.showErrorMsg(t.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(List<CityModel> cityModels) {
                            // Same header-plus-cities flattening as in getCitysFromCache, rendered
                            // to the common list.
                            List<MiddleWareCity> temps = new ArrayList<>();
                            for (CityModel c : cityModels) {
                                MiddleWareCity city = new MiddleWareCity();
                                city.realmSet$isCharIndex(true);
                                city.realmSet$charIndexContent(c.charStr);
                                temps.add(city);
                                temps.addAll(c.cityLists);
                            }
                            view.renderCommonCitiesView(temps);
                            view.renderPinyinListIndexView(getCharArray(cityModels, CHAR_SIDE_TYPE));
                            view.renderPinyinGridIndexView(getCharArray(cityModels, CHAR_GRID_TYPE));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择城市
     *
     * @param city
     */
    @Override
    public void saveHistory(final MiddleWareCity city) {
        // The save runs on the io scheduler, and its result is observed on the main thread.
        repository.saveCity(city, businessType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onError(Throwable t) {
                        // The selection is returned to the view even when saving fails, so the
                        // pick never depends on history storage.
                        view.setIntentResult(city);
                    }

                    @Override
                    public void onComplete() {
                        // Reports completion only; the Boolean from onNext is ignored.
                        view.setIntentResult(city);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Boolean bm) {
                    }
                });
    }

    @Override
    public void searchCity(final String charCityStr) {
        // Searches the cached usual cities first. If that yields nothing, or there is no cache, it
        // falls back to a repository search. When the local result is empty, the view is rendered
        // twice: once empty, then with the repository result.
        List<MiddleWareCity> cities = new ArrayList<>();
        if (mUsualCityLists != null && !mUsualCityLists.isEmpty()) {
            cities.addAll(getUniqueSearchResult(charCityStr, mUsualCityLists));
            view.renderSearchResultView(cities);
        }
        if (cities.isEmpty()) {
            //从repository中搜索
            Consumer<List<MiddleWareCity>> consumer = new Consumer<List<MiddleWareCity>>() {
                @Override
                public void accept(List<MiddleWareCity> middleWareCities) throws Exception {
                    view.renderSearchResultView(getUniqueSearchResult(charCityStr, middleWareCities));
                }
            };
            // Subscribed with no scheduler given here, so threading depends on what the repository
            // returns. Errors have no handler in this consumer.
            repository.searchCity(charCityStr, businessType)
                    .subscribe(consumer);
        }
    }

    /**
     * Keeps a city when a non-empty query and the Chinese name contain one another in either
     * direction, or the upper-cased query and the code do. Results are then deduplicated first by
     * equality and then by Chinese name, with the first city per name winning. For example, query
     * "bj" becomes "BJ" and matches code "BJS". An empty query returns an empty list.
     */
    private List<MiddleWareCity> getUniqueSearchResult(String charCityStr, List<MiddleWareCity> middleWareCities) {
        List<MiddleWareCity> cities = new ArrayList<>();
        if (middleWareCities != null && !middleWareCities.isEmpty()) {
            List<String> tmpCityNames = new ArrayList<>();
            for (MiddleWareCity city : middleWareCities) {
                if (!cities.contains(city)) {
                    if (StringUtils.isNotEmpty(charCityStr) &&
                            (
                                    (StringUtils.isNotEmpty(city.realmGet$chineseName()) && (charCityStr.contains(city.realmGet$chineseName()) || city.realmGet$chineseName().contains(charCityStr)))
                                            ||
                                            (StringUtils.isNotEmpty(city.realmGet$code())) && (charCityStr.toUpperCase().contains(city.realmGet$code()) || city.realmGet$code().contains(charCityStr.toUpperCase()))
                            )
                            ) {
                        if (!tmpCityNames.contains(city.realmGet$chineseName())) {
                            tmpCityNames.add(city.realmGet$chineseName());
                            cities.add(city);
                        }
                    }
                }
            }
        }
        return cities;
    }

    @Override
    public void setLBSCity(final String CityName) {
        //更新LBS定位信息
        Consumer<List<MiddleWareCity>> consumer = new Consumer<List<MiddleWareCity>>() {
            @Override
            public void accept(List<MiddleWareCity> middleWareCities) throws Exception {
                //定位到的城市有可能list为空，有可能不为空
                MiddleWareCity locArea = null;
                if (middleWareCities != null && middleWareCities.size() > 0) {
                    for (MiddleWareCity city : middleWareCities) {
                        // Prefers an exact name match and otherwise falls back to the first
                        // returned city. With no results at all, a bare city is built that has
                        // only the name and an empty code.
                        if (city.realmGet$chineseName().equals(CityName)) {
                            locArea = city;
                            break;
                        }
                    }
                    if (locArea == null) {
                        locArea = middleWareCities.get(0);
                    }
                } else {
                    locArea = new MiddleWareCity();
                    locArea.realmSet$chineseName(CityName);
                    locArea.realmSet$code("");
                }
                locArea.realmSet$isLocation(true);
                //判断mUsualCityLists中是否重复
                for (MiddleWareCity city : mUsualCityLists) {
                    if (StringUtils.isNotEmpty(city.realmGet$chineseName()) && city.realmGet$chineseName().equals(CityName)) {
                        mUsualCityLists.remove(city);
                        break;
                    }
                }

                if (businessType == BizType.TRAIN) {
                    // For TRAIN, an empty nextAreaName is filled with the located name.
                    if (StringUtils.isEmpty(locArea.realmGet$nextAreaName())) {
                        locArea.realmSet$nextAreaName(CityName);
                    }
                }

                // The located city is inserted at the front of the shared list, so later searches
                // see it first.
                mUsualCityLists.add(0, locArea);
                if (mUsualCityLists != null && mUsualCityLists.size() > 0) {
                    List<MiddleWareCity> temps = new ArrayList<>();
                    temps.add(locArea);
                    // tmpCount starts at 1 to count locArea, so at most five others follow it, for
                    // six in total. The loop also skips entries with an empty name or the located
                    // name, which includes the entry just inserted at index 0.
                    int tmpCount = 1;
                    //不等于locArea 时才加入temps中，最多添加6个
                    for (MiddleWareCity city : mUsualCityLists) {
                        if (tmpCount >= DEFAULT_SHOW_COUNT) {
                            break;
                        }
                        if (StringUtils.isNotEmpty(city.realmGet$chineseName()) && !city.realmGet$chineseName().equals(locArea.realmGet$chineseName())) {
                            temps.add(city);
                            tmpCount++;
                        }
                    }
                    view.renderUsualCitiesView(temps);
                } else {
                    view.renderUsualCitiesView(mUsualCityLists);
                }
            }
        };
        // Unlike getCitysFromCache, there is no HOTEL_INTERNATION case, so that type throws here.
        switch (businessType) {
            case CAR:
                //网约车国内城市
                repository.getCarDomesticCitiesByName(CityName, businessType)
                        .subscribe(consumer);
                break;
            case BIZ_TRIP:
                //国内酒店城市
                repository.getHotelDomesticCitiesByName(CityName, businessType)
                        .subscribe(consumer);
                break;
            case FLIGHT:
                //国内机票城市
                repository.getFlightCitiesByName(CityName, businessType)
                        .subscribe(consumer);
                break;
            case TRAIN:
                //国内车站城市
                repository.getTrainStationCitiesByName(CityName, businessType)
                        .subscribe(consumer);
                break;
            case HOTEL:
                //国内酒店城市
                repository.getHotelDomesticCitiesByName(CityName, businessType)
                        .subscribe(consumer);

                break;
            default:
                throw new IllegalArgumentException("Unsupported Business Type");
        }
    }


    /**
     * 获取字母索引及其在列表中的位置
     *
     * @param allCity 按字母分组的城市列表
     * @param type    排序字母类型 CHAR_SIDE_TYPE:字母在侧边的排序,CHAR_GRID_TYPE字母在宫格的排序
     * @return 字母与位置的映射
     */
    private Map<String, Integer> getCharArray(final List<CityModel> allCity, final int type) {
        //字母,位置
        int position = 1;
        // Each group takes one header row plus its cities. Positions start at 1, and each later
        // letter is shifted by 1 + size of the previous group. For example, A with 3 cities maps
        // to 1, B to 5, and a third letter to 5 + 1 + 2 = 8 if B has 2.
        final int len = allCity.size();
        LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
        if (type == CHAR_SIDE_TYPE) {
            //将当前，历史，热门,添加到map
            map.put("当前", 0);
            map.put("历史", 0);
            map.put("热门", 0);
        }
        for (int i = 0; i < len; i++) {
            map.put(allCity.get(i).charStr, position);
            position = position + 1 + allCity.get(i).cityLists.size();
        }
        return map;
    }

    /**
     * Groups cities by the upper-cased first letter of qyp and emits one CityModel per letter in
     * alphabetical order. Cities with a null or empty qyp, or a non A–Z initial, are dropped. The
     * work runs on the io scheduler and is delivered on the main thread.
     */
    public static class ConvertToCityModelList implements FlowableTransformer<List<MiddleWareCity>, List<CityModel>> {
        @Override
        public Publisher<List<CityModel>> apply(Flowable<List<MiddleWareCity>> upstream) {

            return upstream.map(new Function<List<MiddleWareCity>, HashMap<String, List<MiddleWareCity>>>() {
                @Override
                public HashMap<String, List<MiddleWareCity>> apply(List<MiddleWareCity> cities) throws Exception {
                    HashMap<String, List<MiddleWareCity>> map = new HashMap<>();
                    for (MiddleWareCity city : cities) {
                        if (city.realmGet$qyp() != null && !city.realmGet$qyp().isEmpty()) {
                            // Only the first character is taken and upper-cased. For example,
                            // "beijing" goes into group "B".
                            String _initial = city.realmGet$qyp().substring(0, 1).toUpperCase();
                            if (!_initial.matches("[A-Z]")) {
                                continue;
                            }
                            // 按首字母分组
                            if (map.containsKey(_initial)) {
                                // Cities within a group keep their input order.
                                map.get(_initial).add(city);
                            } else {
                                List<MiddleWareCity> charCitys = new ArrayList<>();
                                charCitys.add(city);
                                map.put(_initial, charCitys);
                            }
                        }
                    }
                    return map;
                }
            }).map(new Function<HashMap<String, List<MiddleWareCity>>, List<CityModel>>() {
                @Override
                public List<CityModel> apply(HashMap<String, List<MiddleWareCity>> stringListHashMap) throws Exception {
                    ArrayList<CityModel> newCities = new ArrayList<>();
                    // Copying the keys into a TreeSet sorts the letters, because HashMap iteration
                    // order is unspecified.
                    Set<String> keys = new TreeSet<>();
                    keys.addAll(stringListHashMap.keySet());

                    Iterator<String> it = keys.iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        CityModel model = new CityModel();
                        model.charStr = key;
                        // The cast holds because each group list was created as an ArrayList
                        // above.
                        model.cityLists = (ArrayList<MiddleWareCity>) stringListHashMap.get(key);
                        newCities.add(model);
                    }
                    return newCities;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
