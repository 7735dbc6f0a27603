/*
 * Turns a database name into an open SQLiteDatabase. It keeps one SQLiteOpenHelper per file path
 * in a static map shared by all instances; getDatabase then asks that helper for a readable or
 * writable handle.
 */
package com.tools.cache.db.connect;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.common.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库连接：每个库名对应应用数据目录下的一个 SQLite 文件（库名 + ".db"），
 * 同一文件的连接共用一个 SQLiteDatabase 对象，被关闭后再次获取时重新打开。
 * 表由 Creator 和 DBUtility 按需创建，这里不建表。
 */
public class DBConnector {

    private static final int DB_VERSION = 1;

    /**
     * 数据库文件路径 -> 打开帮助类
     */
    private static final Map<String, SQLiteOpenHelper> HELPERS = new HashMap<String, SQLiteOpenHelper>();

    private String mDbName;

    public DBConnector(String dbName) {
        mDbName = dbName;
    }

    /**
     * 获取数据库
     *
     * @param readOnly true-只读（查询），false-读写
     * @return 数据库对象
     */
    public SQLiteDatabase getDatabase(boolean readOnly) {
        SQLiteOpenHelper helper = getHelper();
        // Both kinds of request go to the same helper, which returns the database it already holds
        // open, so callers share one connection per file.
        return readOnly ? helper.getReadableDatabase() : helper.getWritableDatabase();
    }

    private SQLiteOpenHelper getHelper() {
        String fileName = mDbName + ".db";
        // Keyed by the full resolved path, so the same name always maps to the same helper.
        String path = BaseApplication.getContext().getDatabasePath(fileName).getPath();
        // Lookup and insert happen under one lock, so two threads cannot create two helpers for
        // the same file.
        synchronized (HELPERS) {
            SQLiteOpenHelper helper = HELPERS.get(path);
            if (helper == null) {
                helper = new SQLiteOpenHelper(BaseApplication.getContext(), fileName, null, DB_VERSION) {
                    // Does nothing, so a newly created file starts with no tables.
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
                HELPERS.put(path, helper);
            }
            return helper;
        }
    }
}
