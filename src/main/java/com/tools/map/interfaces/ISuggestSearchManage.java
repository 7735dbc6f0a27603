/*
 * Keyword search within a city along two paths, suggestions and POI search, each reporting to the
 * listener set by its matching setter; onDestory ends the service.
 */
package com.tools.map.interfaces;

import com.tools.map.listener.PoiSearchResultListener;
import com.tools.map.listener.SuggestSearchResultListener;

/**
 * 搜索提示与兴趣点搜索，均在给定城市内按关键字查找
 */
public interface ISuggestSearchManage {
    void suggestSearch(String city, String keyWords);

    void setSuggestSearchResultListener(SuggestSearchResultListener listener);

    void poiSearch(String city, String keyWords);

    void setPoiSearchResultListener(PoiSearchResultListener listener);

    void onDestory();
}
