/*
 * POI search callback that hands over the raw PoiResult; no failure method is declared.
 */
package com.tools.map.listener;

import com.amap.api.services.poisearch.PoiResult;

/**
 * 兴趣点搜索回调
 */
public interface PoiSearchResultListener {
    void poiSearchSuccess(PoiResult poiResult);
}
