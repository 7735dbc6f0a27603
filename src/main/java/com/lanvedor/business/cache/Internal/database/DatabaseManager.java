/*
 * Process-wide holder that hands out one shared writable SQLite database and counts open and close
 * calls; getInstance must run before openDatabase, because getInstance creates the helper.
 */
package com.lanvedor.business.cache.Internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    private static DatabaseManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private static AtomicInteger mOpenCounte = new AtomicInteger();

    static DatabaseManager getInstance(Context context) {
        synchronized (DatabaseManager.class) {
            if (instance == null) {
                synchronized (DatabaseManager.class) {
                    if (instance == null) {
                        instance = new DatabaseManager();
                        mDatabaseHelper = new DatabaseOpenHelper(context);
                    }
                }
            }
            return instance;
        }
    }

    synchronized SQLiteDatabase openDatabase() {
        // The database is fetched from the helper on the first open after the count was zero, or
        // whenever no handle is held; later calls reuse it.
        if (mOpenCounte.incrementAndGet() == 1 || mDatabase == null) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    synchronized void closeDatabase() {
        mOpenCounte.decrementAndGet();
    }

    /**
     * Closes any held handle and drops the instance, so the next getInstance builds a new manager
     * and helper.
     */
    static void resetDatabase(){
        if(instance!=null && instance.mDatabase!=null){
            instance.mDatabase.close();
        }
        instance = null;
    }
}
