/*
 * Generic store over Realm objects of type T. It inserts from a list, a single object, or a JSON
 * stream or file, deletes by class or everything, and runs queries that return plain ArrayLists,
 * optionally de-duplicated on the field named by fieldUniq.
 */
package com.na517.publiccomponent.db.dbInterface;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库操作接口：按实体类存取、查询与删除数据
 */
public interface IDbHandle<T extends RealmObject> {

    /**
     * 批量插入，主键相同的数据被覆盖
     */
    void insertData(List<T> dataLst);

    /**
     * 插入单条数据，主键相同的数据被覆盖
     */
    void insertObjectData(T data);

    /**
     * 从JSON数组流插入数据
     */
    void insertData(InputStream inputStream, Class<T> tClass);

    /**
     * 从JSON数组文件插入数据
     */
    void insertData(String filePath, Class<T> tClass);

    /**
     * 删除指定实体类的全部数据
     */
    void deleteData(Class<T> tClass);

    /**
     * 删除全部数据
     */
    void deleteData();

    /**
     * 查询指定实体类的全部数据，needDistinct为true时按fieldUniq去重
     */
    ArrayList<T> queryData(Class<T> tClass, boolean needDistinct, String fieldUniq);

    /**
     * Copies a RealmResults into an ArrayList, the type every query method here returns.
     */
    ArrayList<T> convertRealResult(RealmResults<T> realmResults);

    /**
     * 多字段等值查询，条件同时满足
     */
    ArrayList<T> queryDataWithMultiCondition(Class<T> tClass, HashMap<String, String> fieldValueMaps, boolean needDistinct, String fieldUniq);

    /**
     * 单字段查询，isLikeQuery为true时模糊匹配
     */
    ArrayList<T> queryDataWithCondition(Class<T> tClass, String fieldName, String value, boolean isLikeQuery, boolean needDistinct, String fieldUniq);

    /**
     * Closes the underlying database; callers pair it with whatever opened the handle.
     */
    void closeDb();

    /**
     * 多字段模糊查询，任一字段匹配即可
     */
    ArrayList<T> allLikeWithAll(Class<T> tClass, List<String> queryFields, String strLike, boolean needDistinct, String fieldUniq);
}
