/*
 * Lets a web page read and write local cache tables addressed by table name, cache key and sub
 * key. The status check returns CacheResult as JSON text. The query returns nothing and delivers
 * rows later through the page's notifyData. Add, modify and remove each return a String result.
 */
package com.lanvedor.business.h5;

/**
 * 页面读写本地缓存表的接口
 */
public interface IH5Cache {

    /**
     * @return 缓存是否可用，JSON 形式的 CacheResult
     */
    String h5RetriveCacheStatusFromTableByCacheKeyAndSubKey(String tableName, String cacheKey, String cacheSubKey);

    /**
     * 按 sqlID 查询，结果通过页面的 notifyData 返回
     */
    void h5RetriveDataFromTableByCacheKeyAndSubKeyUseSQLWithArgumentsInArray(String tableName, String cacheKey, String cacheSubKey, String sqlID, String arguments);

    String h5AddSingleDataByColumnsToTableOfCacheKey(String tableName, String cacheKey, String cacheSubKey, String columns);

    String h5ModifySingleDataByColumnsToTableOfCacheKey(String tableName, String cacheKey, String cacheSubKey, String columns);

    String h5RemoveDataByKeyIDsFromTableOfCacheKey(String tableName, String cacheKey, String keyIDs);

    String h5RemoveSingleDataByKeyIDFromTableOfCacheKey(String tableName, String cacheKey, String keyID);
}
