/*
 * Wraps one Realm instance, opened in the constructor, and offers insert, delete and query
 * operations for one RealmObject type. Both constructors build a configuration at schema version 1
 * with AllRealmModule and delete-on-migration. They differ only in the file name. Each write runs
 * inside a transaction on the shared mRealm. Each query builds a RealmQuery, can add distinct on
 * one field, and copies the findAll results into an ArrayList through convertRealResult. After
 * closeDb the handle must not be used, and calls must stay on the thread that built it, because
 * Realm instances are bound to their thread.
 */
package com.na517.publiccomponent.db.dbInterface.impl;

import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.impl.AllRealmModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * realm db handle
 */
public class RealmDBHandle<T extends RealmObject> implements IDbHandle<T> {

    /**
     * Opened in each constructor and shared by every method until closeDb releases it.
     */
    private Realm mRealm;

    /**
     * 当插入数据到指定数据库中，则进行此构造函数的调用
     *
     * @param dbName
     */
    public RealmDBHandle(String dbName) {
        // deleteRealmIfMigrationNeeded means a schema mismatch wipes the stored file instead of
        // migrating it, so the cached rows are lost.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().name(dbName).schemaVersion(1)
                .modules(new AllRealmModule()).deleteRealmIfMigrationNeeded().build();
        mRealm = Realm.getInstance(realmConfiguration);
    }

    /**
     * 当使用默认的数据库进行数据库操作
     */
    public RealmDBHandle() {
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().name("fileCacheDb.realm").schemaVersion(1)
                .modules(new AllRealmModule()).deleteRealmIfMigrationNeeded().build();
        mRealm = Realm.getInstance(realmConfiguration);
    }


    /**
     * copyToRealmOrUpdate needs a primary key on T, and rows with the same key are replaced. An
     * IllegalStateException is printed and swallowed, so the caller gets no failure signal.
     */
    @Override
    public void insertData(List<T> dataLst) {
        try {
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(dataLst);
            mRealm.commitTransaction();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * insertOrUpdate writes the object without returning a managed copy. As in the list overload,
     * an IllegalStateException is only printed.
     */
    @Override
    public void insertObjectData(T data) {
        try {
            mRealm.beginTransaction();
            mRealm.insertOrUpdate(data);
            mRealm.commitTransaction();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the first stored object of the class, or null when the class has no rows.
     */
    public T findFirst(Class<T> tClass) {
        return mRealm.where(tClass).findFirst();
    }
    /**
     * Parses a JSON array from the stream into tClass objects within one transaction. On an IO or
     * state failure, the open transaction is cancelled so the Realm is not left in a write.
     */
    @Override
    public void insertData(InputStream inputStream, Class<T> tClass) {
        try {
            mRealm.beginTransaction();
            mRealm.createAllFromJson(tClass, inputStream);
            mRealm.commitTransaction();
        } catch (IOException e) {
            e.printStackTrace();
            if (mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
            }
        }

    }


    /**
     * A missing file throws FileNotFoundException, an IOException, after beginTransaction, so the
     * catch still cancels the open write. Only IOException is caught here.
     */
    @Override
    public void insertData(String filePath, Class<T> tClass) {
        try {
            mRealm.beginTransaction();
            mRealm.createAllFromJson(tClass, new FileInputStream(filePath));
            mRealm.commitTransaction();
        } catch (IOException e) {
            e.printStackTrace();
            if (mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
            }
        }

    }


    /**
     * Removes every row of tClass. Nothing is caught, so any failure reaches the caller.
     */
    @Override
    public void deleteData(Class<T> tClass) {
        mRealm.beginTransaction();
        mRealm.delete(tClass);
        mRealm.commitTransaction();
    }

    /**
     * deleteAll clears every class stored in this Realm file, not just T.
     */
    @Override
    public void deleteData() {
        mRealm.beginTransaction();
        mRealm.deleteAll();
        mRealm.commitTransaction();
    }

    /**
     * fieldUniq is read only when needDistinct is true.
     */
    @Override
    public ArrayList<T> queryData(Class<T> tClass, boolean needDistinct, String fieldUniq) {
        RealmQuery<T> queryLst = mRealm.where(tClass);
        if (needDistinct) {
            queryLst.distinct(fieldUniq);
        }
        return convertRealResult(queryLst.findAll());
    }

    /**
     * Copies the live results into a plain list. The elements stay managed objects tied to mRealm
     * and become invalid after closeDb.
     */
    @Override
    public ArrayList<T> convertRealResult(RealmResults<T> realmResults) {
        ArrayList<T> dataList = new ArrayList<>();
        for (T t : realmResults) {
            dataList.add(t);
        }
        return dataList;
    }

    /**
     * Each map entry adds an equalTo clause joined by and. An empty map adds no filter and returns
     * every row.
     */
    @Override
    public ArrayList<T> queryDataWithMultiCondition(Class<T> tClass, HashMap<String, String> fieldValueMaps, boolean needDistinct, String fieldUniq) {
        RealmQuery<T> query = mRealm.where(tClass);
        for (Map.Entry<String, String> entry : fieldValueMaps.entrySet()) {
            query.equalTo(entry.getKey(), entry.getValue()).and();
        }
        if (needDistinct) {
            query.distinct(fieldUniq);
        }
        return convertRealResult(query.findAll());
    }

    /**
     * Returns null instead of an empty list when building the query throws, for example for an
     * unknown field name, so callers must check for null.
     */
    @Override
    public ArrayList<T> queryDataWithCondition(Class<T> tClass, String fieldName, String value, boolean isLikeQuery, boolean needDistinct, String fieldUniq) {
        RealmQuery<T> queryLst = mRealm.where(tClass);
        try {
            if (isLikeQuery) {
                queryLst.like(fieldName, value);
            } else {
                queryLst.equalTo(fieldName, value);
            }

            if (needDistinct) {
                queryLst.distinct(fieldUniq);
            }
        } catch (Exception ex) {
            return null;
        }
        return convertRealResult(queryLst.findAll());
    }

    @Override
    public void closeDb() {
        mRealm.close();
    }

    /**
     * @see IDbHandle#allLikeWithAll(java.lang.Class, java.util.List, java.lang.String, boolean, java.lang.String)
     */
    @Override
    public ArrayList<T> allLikeWithAll(Class<T> tClass, List<String> queryFields, String strLike, boolean needDistinct, String fieldUniq) {
        // Fields are joined with or: for fields a and b the query is like(a) or like(b), so a row
        // matches when any field matches strLike. An empty field list adds no condition and
        // returns every row.
        RealmQuery<T> realmQuery = mRealm.where(tClass);
        for (int i = 0; i < queryFields.size(); i++) {
            if (i > 0) {
                realmQuery.or();
            }
            realmQuery.like(queryFields.get(i), strLike);
        }

        if (needDistinct) {
            realmQuery.distinct(fieldUniq);
        }
        return convertRealResult(realmQuery.findAll());
    }

}
