/*
 * Runs two AMap keyword searches for ISuggestSearchManage. Input tips from suggestSearch are
 * mapped into a SuggestSearchResult, and poiSearch passes the raw PoiResult through. Each call
 * builds a fresh query and search object, attaches an inner listener and starts an asynchronous
 * request, whose callback reads the current result listener field. Both searches are limited to
 * the given city. The isLimit constructor flag also restricts POI search to the category list in
 * searchType.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.PoiSearchResultListener;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;

import java.util.ArrayList;
import java.util.List;

/*高德搜索提示，兴趣点搜索*/
public class GaodeSuggestSearch implements ISuggestSearchManage{

    private Context mContext;
    private SuggestSearchResultListener mSuggestSearchResultListener;
    private PoiSearchResultListener mPoiSearchResultListener;
    private Inputtips mInputTips;
    private PoiSearch poiSearch;
    /**
     * Category filter with entries separated by '|', used by poiSearch only when Islimit is true.
     */
    String searchType = "购物服务|旅行社|体育休闲服务|医疗保健服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|港口码头|长途汽车站|乡镇级地名|街道级地名|村庄级地名|村组级地名|交通地名|标志性建筑物|热点地名";
    /**
     * Stays false with the one-argument constructor, so poiSearch then passes an empty type string
     * instead of searchType.
     */
    private boolean Islimit = false;

    public GaodeSuggestSearch(Context context, boolean isLimit) {

        this.mContext = context;
        this.Islimit = isLimit;
    }

    public GaodeSuggestSearch(Context context) {

        this.mContext = context;
    }

    @Override
    public void suggestSearch(final String city, String keyWords) {

        InputtipsQuery query = new InputtipsQuery(keyWords, city);

        // Restricts the tips to the given city.
        query.setCityLimit(true);

        // A new Inputtips is created per call and replaces the reference to the previous one.
        mInputTips = new Inputtips(mContext, query);

        mInputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int i) {

                SuggestSearchResult suggestSearchResult = new SuggestSearchResult();

                ArrayList<SuggestResultInfo> results = new ArrayList<>();

                // A null or empty tip list still reports success, with a SuggestSearchResult whose
                // list was never set.
                if (null == tipList || tipList.size() == 0) {

                    if (mSuggestSearchResultListener != null) {
                        mSuggestSearchResultListener.searchResultSuccess(suggestSearchResult);
                    }
                    return;
                }

                for (Tip tip : tipList) {

                    SuggestResultInfo suggestResultInfo = new SuggestResultInfo();

                    // Tips without a name or point are skipped, e.g. 5 tips with 2 lacking points
                    // yield 3 entries. The city field is the requested city, not a value taken
                    // from the tip.
                    if (tip.getName() != null && tip.getPoint() != null) {

                        suggestResultInfo.setName(tip.getName());
                        suggestResultInfo.setCity(city);
                        suggestResultInfo.setDistrict(tip.getDistrict());

                        LatLngModel latLngModel = new LatLngModel(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                        suggestResultInfo.setLatLngModel(latLngModel);

                        results.add(suggestResultInfo);
                    }
                }

                suggestSearchResult.setSuggestResultInfoList(results);

                if (mSuggestSearchResultListener != null) {

                    mSuggestSearchResultListener.searchResultSuccess(suggestSearchResult);
                }

            }
        });

        mInputTips.requestInputtipsAsyn();
    }

    @Override
    public void setSuggestSearchResultListener(SuggestSearchResultListener suggestSearchResultListener) {
        mSuggestSearchResultListener = suggestSearchResultListener;
    }

    @Override
    public void poiSearch(String city, String keyWords) {

        // Keywords first, then category types, then city, following the PoiSearch.Query
        // constructor order.
        PoiSearch.Query query = new PoiSearch.Query(keyWords, Islimit ? searchType : "", city);

        query.setPageSize(20);// 设置每页最多返回多少条poi item
        query.requireSubPois(true);
        query.setPageNum(1);
        query.setCityLimit(true); // 设置是否只搜索指定范围的数据

        try {

            // A new PoiSearch per call; its listener captures no per-call state and only forwards
            // the result.
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int code) {

                    // The code is not checked, so the listener receives poiResult as delivered,
                    // whatever the outcome.
                    if (mPoiSearchResultListener != null) {
                        mPoiSearchResultListener.poiSearchSuccess(poiResult);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });

            poiSearch.searchPOIAsyn();

        } catch (AMapException e) {
            // If construction fails, the exception is printed and no callback reaches the
            // listener.
            e.printStackTrace();
        }
    }

    @Override
    public void setPoiSearchResultListener(PoiSearchResultListener poiSearchResultListener) {
        mPoiSearchResultListener = poiSearchResultListener;
    }

    /**
     * Does nothing, so no pending tip or POI request is cancelled or released here.
     */
    @Override
    public void onDestory() {

    }
}
