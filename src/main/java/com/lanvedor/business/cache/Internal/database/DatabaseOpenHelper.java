/*
 * Creates the SQLite file behind the cache, named by the account info's getmUserNo value so each
 * user number gets its own file. onCreate lays out tables for companies, departments, contacts,
 * external contacts, certificates, sync times and cache configuration.
 */
package com.lanvedor.business.cache.Internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvedor.Na517Application;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    public DatabaseOpenHelper(Context context) {
        // Schema version 1 with the default cursor factory; raising it would send existing files
        // through onUpgrade.
        super(context, Na517Application.getInstance().getAccountInfo().getmUserNo(), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps each statement from failing when its table is already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS company (compNo TEXT PRIMARY KEY , compName TEXT, initState INTEGER DEFAULT 0, breakPoint TEXT, validateSign TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS department (depNo TEXT PRIMARY KEY, compNo TEXT, superDepNo TEXT, depName TEXT, initState INTEGER DEFAULT 0, breakPoint TEXT, validateSign TEXT)");
        // A contact row is unique only by this six-column key, so one userNo can appear once per
        // department, company, name, type and phone combination.
        db.execSQL("CREATE TABLE IF NOT EXISTS contact (userNo TEXT, compNo TEXT, depNo TEXT, userName TEXT, engName TEXT, phoneNum TEXT, manStatus INTEGER, email TEXT, type INTEGER, tmcId TEXT, tmcName TEXT, sex INTEGER, positionId TEXT, spell TEXT, PRIMARY KEY(userNo, depNo, compNo, userName, type, phoneNum))");
        db.execSQL("CREATE TABLE IF NOT EXISTS  externalContact (contactNo TEXT PRIMARY KEY, companyNo TEXT, companyName TEXT, outCompanyNo TEXT, outCompanyName TEXT, contactName TEXT, contactSpell TEXT, contactLabel INTEGER, englishName TEXT, gender INTEGER, phone TEXT, birthday TEXT, outPositionNo TEXT, outPositionName TEXT, remarks TEXT, email TEXT, deptNos TEXT, deptNames TEXT, labelIds TEXT, labelNames TEXT, outContactsIdcardInfoMap TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS certificate (userNo TEXT, certificateNum TEXT, certificateTypeName TEXT, certificateTypeId TEXT, PRIMARY KEY(userNo, certificateTypeId))");
        db.execSQL("CREATE TABLE IF NOT EXISTS timeSpan (userNo TEXT, compNo TEXT, time TEXT, PRIMARY KEY(userNo, compNo))");
        db.execSQL("CREATE TABLE IF NOT EXISTS cacheConfig (CacheKey TEXT PRIMARY KEY, AndroidClassName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
