package com.tools.cache.db.tablemanager;

import com.tools.cache.db.model.MFieldInfo;

import java.util.List;

/**
 * 缓存表结构的维护
 */
public interface IDBInnerTableOp
{
    /**
     * 检查数据库表是否存在，不存在则创建，字段不一致则补充
     */
    void checkTable(String dbName, String tableName, String cacheKey, List<MFieldInfo> mFieldInfoLst);

    /**
     * 创建缓存管理用的表（缓存项、子缓存项、缓存表信息）
     */
    void checkDataBase(String dbName);
}
