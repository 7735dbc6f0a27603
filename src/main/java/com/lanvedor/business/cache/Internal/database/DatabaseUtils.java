/*
 * Stores and reads an address-book cache kept in one SQLite database handed out by
 * DatabaseManager, covering sync timestamps, companies, departments, internal contacts, external
 * contacts and a cache-key table. Callers reach it through the lazily created single instance from
 * getInstance. Each method that gets a handle from openDatabase releases it with closeDatabase in
 * its finally block, so opens and closes stay paired per call. Writes run inside one transaction
 * per call, and the batch methods choose delete or REPLACE per item from its isDel flag. Reads
 * fall back to 0, null or an empty list when there is no database, no row or an error.
 */
package com.lanvedor.business.cache.Internal.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.response.CacheItem;
import com.lanvedor.business.addressBook.response.CompInfo;
import com.lanvedor.business.addressBook.response.ContacterInfo;
import com.lanvedor.business.addressBook.response.DepInfo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据库工具类
 *
 */
public class DatabaseUtils {

    /**
     * Single shared instance, built on the first getInstance call and reused afterwards.
     */
    private static DatabaseUtils mDatabaseUtils = null;

    /**
     * Static, so it is reassigned whenever the public constructor runs, including a direct new
     * DatabaseUtils() outside getInstance.
     */
    private static DatabaseManager mDatabaseManager;

    private static String mUserNo;

    public DatabaseUtils(){
        // Every method below goes through this manager's openDatabase/closeDatabase pair instead
        // of holding a database handle of its own.
        mDatabaseManager = DatabaseManager.getInstance(Na517Application.getContext());
        // The user number is read here when the single instance is built. Each timeSpan read or
        // write fetches the current user number at the time of the call.
        mUserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check makes two
     * threads that both saw null build only one instance.
     */
    public static DatabaseUtils getInstance(){
        if(mDatabaseUtils == null){
            synchronized(DatabaseUtils.class){
                if(mDatabaseUtils == null){
                    mDatabaseUtils = new DatabaseUtils();
                }
            }
        }
        return mDatabaseUtils;
    }

    /**
     * 插入/更新 当前时间戳
     *
     * @param compNo
     * @param time
     * @return
     */
    public int updateTimespanLocked(long time, String compNo) {
        // A null handle returns -1 before any transaction is begun, so beginTransaction and
        // endTransaction are only ever called on a real handle.
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }
        db.beginTransaction();
        try {
            // REPLACE removes any existing row that clashes on a unique or primary key and inserts
            // this one, so writing again for the same key overwrites it. The time goes in as text,
            // for example 1500 becomes "1500", and queryTimespanLocked parses it back with
            // Long.parseLong.
            db.execSQL("REPLACE INTO timeSpan (userNo, compNo, time)"
                    + " VALUES (?, ?, ?)", new String[]{Na517Application.getInstance().getAccountInfo().getmUserNo(), compNo, Long.toString(time)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }
        // Returns 1 even when the statement threw: the exception is caught,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back, yet the
        // result still reads as success.
        return 1;
    }

    /**
     * 查询 当前时间戳
     *
     * @return
     */
    public long queryTimespanLocked(String compNo) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        // Stays 0 when there is no matching row, the handle is null, or the stored text cannot be
        // parsed.
        long time = 0L;
        if (db == null) {
            return 0L;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select time from timeSpan  where userNo = ? and compNo = ?",
                    new String[]{Na517Application.getInstance().getAccountInfo().getmUserNo(), compNo});
            // moveToNext moves the cursor from before-first onto the first row, and moveToFirst
            // leaves it there, so only the first matching row is read.
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                // A null or non-numeric stored value makes Long.parseLong throw
                // NumberFormatException; the outer catch takes it and time keeps its 0 default.
                time = Long.parseLong(cursor.getString(cursor.getColumnIndex("time")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }
        return time;
    }


    /**
     * 批量插入/更新/删除公司数据
     *
     * @param dataList
     */
    public int updateCompanyInfo(List<CompInfo> dataList) {
        // A null or empty list returns -1 before the database is opened, so no open/close pair
        // takes place.
        if (dataList == null || dataList.isEmpty()) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }
        db.beginTransaction();
        try {
            // Items are applied in list order inside one transaction, so for a repeated compNo the
            // last item wins. For example, [A replace, A delete] leaves no row for A, while [A
            // delete, A replace] leaves one.
            for (CompInfo companyInfo : dataList) {
                if (companyInfo.isDel) {
                    db.execSQL("DELETE FROM company WHERE compNo = ?", new String[]{companyInfo.compNo});
                } else {
                    db.execSQL("REPLACE INTO company (compNo, compName)"
                                    + " VALUES (?, ?)",
                            new String[]{companyInfo.compNo,
                                    companyInfo.compName});
                }
            }
            // Reached only if every statement succeeded; one failing item skips it and
            // endTransaction rolls back the whole batch, not just that item.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }
        return 1;
    }

    /**
     * 批量插入/更新/删除部门数据
     *
     * @param dataList
     */
    public int updateDepartmentInfo(List<DepInfo> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }
        db.beginTransaction();
        try {
            // Same delete-or-replace order rule as the company batch, keyed on depNo.
            for (DepInfo departmentInfo : dataList) {
                if (departmentInfo.isDel) {
                    db.execSQL("DELETE FROM department WHERE depNo = ?",
                            new String[]{departmentInfo.depNo});
                } else {
                    // REPLACE deletes the old row before inserting, so columns not listed here
                    // (for example initState, time and dataPoint) come back as their column
                    // defaults rather than keeping earlier values.
                    db.execSQL("REPLACE INTO department (depNo, compNo, superDepNo, depName)"
                                    + " VALUES (?, ?, ?, ?)",
                            new String[]{departmentInfo.depNo,
                                    departmentInfo.compNo,
                                    departmentInfo.superDepNo,
                                    departmentInfo.depName});
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }
        return 1;
    }

    /**
     * 插入/更新 单个部门数据
     *
     * @param departmentInfo
     * @param initState
     */
    public int insertDepartmentInfo(DepInfo departmentInfo, int initState) {
        // A null department returns -1 without touching the database.
        if (departmentInfo == null) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }
        db.beginTransaction();
        try {

            // The Object[] lets initState bind as an integer. The breakPoint column takes the
            // dataPoint field and validateSign takes the dataSign field.
            db.execSQL("REPLACE INTO department (depNo, compNo, superDepNo, depName, initState, breakPoint, validateSign)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{departmentInfo.depNo,
                            departmentInfo.compNo, departmentInfo.superDepNo,
                            departmentInfo.depName, initState, departmentInfo.dataPoint,
                            departmentInfo.dataSign});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }
        return 1;
    }

    /**
     * 更新公司的 initState
     *
     * @param compNo
     * @param initState
     *
     */
    public void setCompanyDataState(String compNo, int initState) {
        // No return value, so a caller cannot tell a missing database or a failed statement from
        // success.
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {

            // UPDATE changes nothing when no company row has this compNo; it never inserts one.
            db.execSQL("UPDATE company SET initState  = ? WHERE compNo = ?",
                    new Object[]{initState, compNo});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }
    }

    /**
     * 更新部门的 dataPoint 和 time
     *
     * @param depNo
     * @param time
     * @param breakPoint
     *
     */
    public void setDepartmentDataState(String depNo, String time, String breakPoint) {
        // Like setCompanyDataState, this silently does nothing when the handle is null.
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {

            // Bind order follows the placeholders: the breakPoint argument goes into the dataPoint
            // column, then time, then depNo in the WHERE clause.
            db.execSQL("UPDATE department SET dataPoint  = ?, time = ? WHERE depNo = ?",
                    new Object[]{breakPoint, time, depNo});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }
    }

    /**
     * 查询该部门下的子部门
     *
     * @return
     */
    public List<DepartInfoTo> queryChildDepartmentList(String compNo, String superDepNo) {
        // With no database this returns the immutable Collections.emptyList(); otherwise a new
        // ArrayList, so only the second result can be added to by callers.
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return Collections.emptyList();
        }
        List<DepartInfoTo> listData = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Matches direct children only: rows whose superDepNo equals the given value within
            // the company.
            cursor = db.rawQuery("select * from department where compNo = ? and superDepNo = ?",
                    new String[]{compNo, superDepNo});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DepartInfoTo model = new DepartInfoTo();
                    model.deptName = cursor.getString(cursor.getColumnIndex("depName"));
                    model.deptNO = cursor.getString(cursor.getColumnIndex("depNo"));
                    String timeString = cursor.getString(cursor.getColumnIndex("time"));
                    // Null or empty time text maps to 0.
                    if (StringUtils.isNullOrEmpty(timeString)) {
                        model.time = 0;
                    } else {
                        try {
                            // Text such as "abc" also maps to 0 here, and the loop moves on to the
                            // next row instead of stopping the whole query.
                            model.time = Long.parseLong(timeString);
                        } catch (NumberFormatException e) {
                            model.time = 0;
                            e.printStackTrace();
                        }
                    }
                    model.dataPoint = cursor.getString(cursor.getColumnIndex("dataPoint"));
                    listData.add(model);
                }
            }
        } catch (Exception e) {
            // An error part-way through keeps the rows already added, so the caller may get a
            // partial list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }
        return listData;
    }

    /**
     * 查询公司下的所有部门
     *
     * @return
     */
    public List<DepartInfoTo> queryAllChildDepartmentList(String compNo) {
        // Same immutable-empty versus new-list rule as queryChildDepartmentList.
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return Collections.emptyList();
        }
        List<DepartInfoTo> listData = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Same row mapping as queryChildDepartmentList but without the superDepNo filter, so
            // every department of the company is returned at every level.
            cursor = db.rawQuery("select * from department where compNo = ?",
                    new String[]{compNo});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DepartInfoTo model = new DepartInfoTo();
                    model.deptName = cursor.getString(cursor.getColumnIndex("depName"));
                    model.deptNO = cursor.getString(cursor.getColumnIndex("depNo"));
                    String timeString = cursor.getString(cursor.getColumnIndex("time"));
                    if (StringUtils.isNullOrEmpty(timeString)) {
                        model.time = 0;
                    } else {
                        try {
                            model.time = Long.parseLong(timeString);
                        } catch (NumberFormatException e) {
                            model.time = 0;
                            e.printStackTrace();
                        }
                    }
                    model.dataPoint = cursor.getString(cursor.getColumnIndex("dataPoint"));
                    listData.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }
        return listData;
    }

    /**
     * 批量插入/更新/删除 内部联系人
     *
     * @param contacterInfoDataList
     *
     */
    public int updateContactInfo(List<ContacterInfo> contacterInfoDataList) {
        // A null or empty list returns -1 before the database is opened.
        if (contacterInfoDataList == null || contacterInfoDataList.isEmpty()) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }
        db.beginTransaction();
        try {
            for (ContacterInfo contacterInfo : contacterInfoDataList) {
                // Runs before the isDel check, so the DELETE key and the REPLACE values both use
                // "" in place of null for these four fields; this changes the caller's objects in
                // place.
                adjustContactInfoNullDataToEmpty(contacterInfo);
                if (contacterInfo.isDel) {
                    // A contact row is identified by userNo, depNo and compNo together, so the
                    // same user in another department keeps its row.
                    db.execSQL("DELETE FROM contact WHERE userNo = ? and depNo = ? and compNo = ?",
                            new String[]{contacterInfo.userNo,
                                    contacterInfo.depNo, contacterInfo.compNo});
                } else {
                    // Fourteen columns bound in the listed order; fields other than the four
                    // normalised ones are passed as they are, null included.
                    db.execSQL("REPLACE INTO contact (userNo, compNo, depNo, userName, engName, phoneNum, manStatus, email, type, tmcId, tmcName, sex, positionId, spell)"
                                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            new Object[]{contacterInfo.userNo,
                                    contacterInfo.compNo, contacterInfo.depNo,
                                    contacterInfo.userName, contacterInfo.engName,
                                    contacterInfo.phoneNum, contacterInfo.manStatus, contacterInfo.email,
                                    contacterInfo.type, contacterInfo.tmcId,contacterInfo.tmcName,
                                    contacterInfo.sex, contacterInfo.positionId,contacterInfo.spell
                            });
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }
        return 1;
    }


    /**
     * 批量插入/更新/删除 外部联系人
     *
     * @param externalcontact
     *
     */
    public int updateExternalContactInfo(List<OutContactsInfo> externalcontact) {
        // A null or empty list returns -1 before the database is opened.
        if (externalcontact == null || externalcontact.isEmpty()) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }
        db.beginTransaction();
        try {
            for (OutContactsInfo outContactsInfo : externalcontact) {
                // External contacts are deleted by contactNo alone.
                if (outContactsInfo.isDel) {
                    db.execSQL("DELETE FROM externalContact WHERE contactNo = ?",
                            new String[]{outContactsInfo.contactno});
                } else {
                    // The contactLabel column takes the contactappell field. The last five columns
                    // hold fastjson JSON text of the lists and the ID-card map, so readers must
                    // parse them back from JSON.
                    db.execSQL("REPLACE INTO externalContact (contactNo, companyNo, companyName, outCompanyNo, outCompanyName, "
                                    + "contactName, contactSpell, contactLabel, englishName, gender, phone, birthday, "
                                    + "outPositionNo, outPositionName, remarks, deptNos, deptNames, labelIds,labelNames, outContactsIdcardInfoMap)"
                                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            new Object[]{
                                    outContactsInfo.contactno,
                                    outContactsInfo.companyno,
                                    outContactsInfo.companyname,
                                    outContactsInfo.outcompanyno,
                                    outContactsInfo.outcompanyname,
                                    outContactsInfo.contactname,
                                    outContactsInfo.contactspell,
                                    outContactsInfo.contactappell,
                                    outContactsInfo.englishname,
                                    outContactsInfo.gender,
                                    outContactsInfo.phone,
                                    outContactsInfo.birthday,
                                    outContactsInfo.outpositionno,
                                    outContactsInfo.outpositionname,
                                    outContactsInfo.remarks,
                                    JSON.toJSONString(outContactsInfo.deptnos),
                                    JSON.toJSONString(outContactsInfo.deptnames),
                                    JSON.toJSONString(outContactsInfo.lableids),
                                    JSON.toJSONString(outContactsInfo.lablenames),
                                    JSON.toJSONString(outContactsInfo.outContactsIdCardInfoMap)
                            });
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }
        return 1;
    }

    /**
     * Only these four fields are normalised; every other field keeps its value, null included.
     */
    private void adjustContactInfoNullDataToEmpty(ContacterInfo contacterInfo) {
        if (contacterInfo.userNo == null) {
            contacterInfo.userNo = "";
        }
        if (contacterInfo.depNo == null) {
            contacterInfo.depNo = "";
        }
        if (contacterInfo.compNo == null) {
            contacterInfo.compNo = "";
        }
        if (contacterInfo.userName == null){
            contacterInfo.userName = "";
        }
    }

    /**
     * Entries are only ever replaced here, never deleted, so keys absent from the new list stay in
     * the table.
     */
    public int updateCacheConfig(List<CacheItem> cacheItems) {
        if (cacheItems == null || cacheItems.isEmpty()) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }
        db.beginTransaction();
        try {
            for (CacheItem model : cacheItems) {
                // All items share one transaction; a failing item rolls back the whole list, but
                // the method still returns 1.
                db.execSQL("REPLACE INTO cacheConfig (CacheKey, AndroidClassName)"
                                + " VALUES (?, ?)",
                        new Object[]{model.CacheKey,
                                model.AndroidClassName});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }
        return 1;
    }

    /**
     * Returns null when there is no database, no matching row or an error.
     */
    public String getCacheKey(String androidClassName) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return null;
        }
        String data = null;
        Cursor cursor = null;
        try {
            // SQLite table names are case-insensitive, so the lowercase cacheconfig here names the
            // same table written as cacheConfig in updateCacheConfig.
            cursor = db.rawQuery("select CacheKey from cacheconfig where AndroidClassName = ?", new String[]{androidClassName});
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                data = cursor.getString(cursor.getColumnIndex("CacheKey"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return data;
    }

    /**
     * Reads the breakPoint column of the first company row for this compNo, or null if there is
     * none.
     */
    public String getCompanyBreakPoint(String compNo) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return null;
        }
        String data = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select breakPoint from company where compNo = ?", new String[]{compNo});
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                data = cursor.getString(cursor.getColumnIndex("breakPoint"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return data;
    }

    /**
     * Reads validateSign from the first matching company row; null when there is no row or no
     * database.
     */
    public String getCompanySign(String compNo) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return null;
        }
        String data = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select validateSign from company where compNo = ?", new String[]{compNo});
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                data = cursor.getString(cursor.getColumnIndex("validateSign"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return data;
    }

    /**
     * Several department rows can share one compNo, and with no ORDER BY the value comes from
     * whichever matching row SQLite returns first.
     */
    public String getDepartmentBreakPoint(String compNo) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return null;
        }
        String data = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select breakPoint from department where compNo = ?", new String[]{compNo});
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                data = cursor.getString(cursor.getColumnIndex("breakPoint"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return data;
    }

    /**
     * Like getDepartmentBreakPoint, this returns the validateSign of the first department row for
     * the company, in unspecified order.
     */
    public String getDepartmentSign(String compNo) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return null;
        }
        String data = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select validateSign from department where compNo = ?", new String[]{compNo});
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                data = cursor.getString(cursor.getColumnIndex("validateSign"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return data;
    }

}
