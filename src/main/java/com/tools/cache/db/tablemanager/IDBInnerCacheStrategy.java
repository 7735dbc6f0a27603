package com.tools.cache.db.tablemanager;

import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.model.AppCacheItemStatus;

import java.util.List;

/**
 * 缓存项、子缓存项及缓存表信息的数据库操作
 */
public interface IDBInnerCacheStrategy
{
    /**
     * 保存子缓存项状态
     */
    void updateSubCacheItem(String dbName, AppCacheItemStatus mAppCacheItemStatus);

    /**
     * 获取可调度的缓存项（有效、优先时间已到、未在使用）
     */
    List<AppCacheItem> getAllCacheItems(String dbName);

    /**
     * 获取缓存键下的全部子缓存项
     */
    List<AppCacheItemStatus> getSubCacheItem(String dbName, String cacheKey);

    /**
     * 保存缓存项
     */
    void updateCacheItem(String dbName, AppCacheItem mCacheItem);

    /**
     * 修改缓存项的优先时间
     */
    void updateCacheItemPriorityTime(String dbName, String cacheKey, long priorityTime);

    /**
     * 修改缓存项的使用状态 1-使用中 0-空闲
     */
    void updateCacheItemUsedState(String dbName, String cacheKey, int isInUsed);

    /**
     * 删除子缓存项
     */
    void deleteSubCacheItem(String dbName, String KeyId);

    /**
     * 获取缓存键下的全部表名
     */
    List<String> getAllCacheItemTable(String dbName, String cacheKey);

    /**
     * 删除表中属于某子键的数据
     */
    void deleteSubKeyData(String dbName, String tableName, String subKey);

    /**
     * 修改子缓存项的断点
     */
    void updateBreakPoint(String dbName, String tableName, String cacheKey, String subKey, String breakPoint);

    /**
     * 修改子缓存项的完成状态
     */
    void updateIsFinishState(String dbName, String cacheKey, String subKey, boolean isFinish);

    /**
     * 修改子缓存项的有效状态
     */
    void updateIsValidState(String dbName, String cacheKey, String subKey, boolean isValid);

    /**
     * 设置缓存项的同步完成时间
     */
    void setValidFinishTime(String dbName, String cacheKey, long validFinishTime);

    /**
     * 修改表的全部子键是否已返回
     */
    void updateAllSubKeyReturnStatus(String dbName, String tableName, boolean isAllReturn);
}
