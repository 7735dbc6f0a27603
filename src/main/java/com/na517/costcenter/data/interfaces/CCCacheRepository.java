package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.data.bean.CCCacheKeyModel;

import java.util.ArrayList;

/**
 * 本地缓存状态
 */
public interface CCCacheRepository {

    /**
     * 所有缓存项都有效时返回 true
     */
    boolean haveCache(ArrayList<CCCacheKeyModel> ccCacheKeyModels);
}
