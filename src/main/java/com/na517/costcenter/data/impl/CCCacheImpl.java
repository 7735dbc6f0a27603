/*
 * Reports whether valid cached data exists for a set of cache key and subkey pairs.
 */
package com.na517.costcenter.data.impl;

import com.na517.costcenter.data.bean.CCCacheKeyModel;
import com.na517.costcenter.data.interfaces.CCCacheRepository;
import com.tools.cache.CacheCompont;

import java.util.ArrayList;

public class CCCacheImpl implements CCCacheRepository {
    /**
     * Returns false at the first pair CacheCompont reports as not valid, and true only if all
     * pairs are valid; an empty list yields true.
     */
    @Override
    public boolean haveCache(ArrayList<CCCacheKeyModel> ccCacheKeyModels) {
        for (CCCacheKeyModel ccCacheKeyModel : ccCacheKeyModels) {
            boolean isSubCacheItemValid = CacheCompont.isSubCacheItemValid(ccCacheKeyModel.cacheKey,
                    ccCacheKeyModel.cacheSubKey);
            if (!isSubCacheItemValid) {
                return false;
            }
        }
        return true;
    }
}
