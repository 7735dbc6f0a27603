/*
 * Keeps the cache bookkeeping tables for cache items, their sub-items and their data tables in a
 * named database. Most methods look a row up with CacheDataSupport.find using a bound where
 * clause, take the first match, change one field and call update(dbName). When nothing matches
 * they return without writing. deleteSubKeyData instead runs a raw DELETE on a data table, using
 * the sub-key column name stored in that table's MTableInfo row.
 */
package com.tools.cache.db.tablemanager.Impl;

import android.database.sqlite.SQLiteDatabase;

import com.tools.cache.db.connect.DBConnector;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.cache.db.model.MTableInfo;
import com.tools.cache.db.tablemanager.IDBInnerCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/** 缓存项、子缓存项及缓存表信息的数据库操作实现
 *
 */
public class DBInnerCacheStrategyImpl implements IDBInnerCacheStrategy
{

    @Override
    public void updateSubCacheItem(String dbName, AppCacheItemStatus mAppCacheItemStatus)
    {
        if(mAppCacheItemStatus == null)
        	return;
        
        // The key is plain concatenation, e.g. CacheKey "a", CacheSubKey "b", TableName "t" give
        // "abt"; a null part appears as the text "null".
        mAppCacheItemStatus.keyId = mAppCacheItemStatus.CacheKey + mAppCacheItemStatus.CacheSubKey + mAppCacheItemStatus.TableName;
        
        mAppCacheItemStatus.save(dbName);
        return;
    }

    @Override
    public List<AppCacheItem> getAllCacheItems(String dbName)
    {
        // Picks items that are valid, have a priority time earlier than now in milliseconds, and
        // are not in use; every argument is bound as a string.
        return CacheDataSupport.find(dbName, AppCacheItem.class, "isValid = ? and priorityTime < ? and isInUsed = ?", new String[]{"1", String.valueOf(System.currentTimeMillis()), "0"});
    }

    @Override
    public List<AppCacheItemStatus> getSubCacheItem(String dbName, String cacheKey)
    {
        return CacheDataSupport.find(dbName, AppCacheItemStatus.class, "CacheKey = ?", new String[]{cacheKey});
    }

    @Override
    public void updateCacheItem(String dbName, AppCacheItem mCacheItem)
    {
        if(mCacheItem == null)
        	return;
        
        // Only the first item with this cacheKey is consulted.
        List<AppCacheItem> mAppCacheItemLst = CacheDataSupport.find(dbName, AppCacheItem.class, "cacheKey = ?", new String[]{mCacheItem.cacheKey});
        
        if(mAppCacheItemLst == null || mAppCacheItemLst.isEmpty())
        {
            // With no stored item, the new item is saved exactly as given.
            mCacheItem.save(dbName);
        }
        else
        {
            AppCacheItem mTempCacheItem = mAppCacheItemLst.get(0);
            
            //修改时间相同时沿用已有的优先时间
            if(mTempCacheItem.modifyTime == mCacheItem.modifyTime)
            	mCacheItem.priorityTime = mTempCacheItem.priorityTime;
            
            //重置使用状态
            mCacheItem.isInUsed = 0;
            // Saves the caller's object, so every other field takes the caller's values.
            mCacheItem.save(dbName);
        }
    }

    @Override
    public void updateCacheItemPriorityTime(String dbName, String cacheKey,	long priorityTime) 
    {
        // Only the first matching item has its priority time changed.
        List<AppCacheItem> mAppCacheItemLst = CacheDataSupport.find(dbName, AppCacheItem.class, "cacheKey = ?", new String[]{cacheKey});
        
        if(mAppCacheItemLst == null || mAppCacheItemLst.isEmpty())
            return;
        else
        {
        	AppCacheItem mTempCacheItem = mAppCacheItemLst.get(0);
        	
            mTempCacheItem.priorityTime = priorityTime;
            
            mTempCacheItem.update(dbName);
        }
    }

    @Override
    public void updateCacheItemUsedState(String dbName, String cacheKey,	int isInUsed)
    {
        List<AppCacheItem> mAppCacheItemLst = CacheDataSupport.find(dbName, AppCacheItem.class, "cacheKey = ?", new String[]{cacheKey});
        
        if(mAppCacheItemLst == null || mAppCacheItemLst.isEmpty())
            return;
        else
        {
        	AppCacheItem mTempCacheItem = mAppCacheItemLst.get(0);
            
            mTempCacheItem.isInUsed = isInUsed;

            mTempCacheItem.update(dbName);
        }
    }

    @Override
    public void deleteSubCacheItem(String dbName, String KeyId)
    {
        // Only the first row with this keyId is deleted.
        List<AppCacheItemStatus> mSubCacheLst = CacheDataSupport.find(dbName, AppCacheItemStatus.class, "keyId = ?", new String[]{KeyId});
        
        if(mSubCacheLst == null || mSubCacheLst.isEmpty())
            return;
        else
        {
            AppCacheItemStatus mAppCacheItemStatus = mSubCacheLst.get(0);
            
            mAppCacheItemStatus.delete(dbName);
        }
    }

    @Override
    public List<String> getAllCacheItemTable(String dbName, String cacheKey)
    {
        // Returns an empty list, never null, when the cache key has no tables.
        List<MTableInfo> mTableLst = CacheDataSupport.find(dbName, MTableInfo.class, "cacheKey = ?", new String[]{cacheKey});
        
        List<String> mStrTableLst = new ArrayList<String>();
        
        if(mTableLst == null || mTableLst.isEmpty())
            return mStrTableLst;
        
        for(MTableInfo mTableInfo : mTableLst)
            mStrTableLst.add(mTableInfo.tableName);
        
        return mStrTableLst;
    }

    @Override
    public void deleteSubKeyData(String dbName, String tableName, String subKey)
    {
        // The table's own MTableInfo row supplies which column holds the sub-key.
        List<MTableInfo> mTableLst = CacheDataSupport.find(dbName, MTableInfo.class, "tableName = ?", new String[]{tableName});
        
        if(mTableLst == null || mTableLst.isEmpty())
            return;
        
        MTableInfo mTableInfo = mTableLst.get(0);
        
        StringBuilder tmpSql = new StringBuilder();
        
        // Opens its own connection to dbName rather than going through CacheDataSupport.
        DBConnector mDbConn = new DBConnector(dbName);
        
        SQLiteDatabase database = mDbConn.getDatabase(false);
        
        synchronized (database)
        {
            try
            {
                // Java monitors are reentrant, so locking the same database again adds no further
                // exclusion.
                synchronized (database)
                {
                    // Builds e.g. "delete from t where sub= ?"; the table and column names are in
                    // the text and only the sub-key value is bound.
                    tmpSql.append("delete from ");
                    tmpSql.append(tableName);
                    tmpSql.append(" where ");
                    tmpSql.append(mTableInfo.subKey);
                    tmpSql.append("= ?");
                    
                    database.execSQL(tmpSql.toString(), new Object[]{subKey});
                }
            }
            catch(Exception e)
            {
                // Errors are printed and swallowed, so the caller gets no sign that the delete
                // failed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateBreakPoint(String dbName, String tableName, String cacheKey, String subKey, String breakPoint)
    {
        // Matches on table, cache key and sub-key together, then changes only the first hit.
        List<AppCacheItemStatus> mSubCacheLst = CacheDataSupport.find(dbName, AppCacheItemStatus.class, "TableName = ? and CacheKey = ? and CacheSubKey = ?", new String[]{tableName, cacheKey, subKey});
        
        if(mSubCacheLst == null || mSubCacheLst.isEmpty())
            return;
        else
        {
            AppCacheItemStatus mAppCacheItemStatus = mSubCacheLst.get(0);
            
            mAppCacheItemStatus.BreakPoint = breakPoint;
            
            mAppCacheItemStatus.update(dbName);
        }
    }

    @Override
    public void updateIsFinishState(String dbName, String cacheKey, String subKey, boolean isFinish)
    {
        // No table filter here, so the first sub-item with this key pair is the one marked.
        List<AppCacheItemStatus> mSubCacheLst = CacheDataSupport.find(dbName, AppCacheItemStatus.class, "CacheKey = ? and CacheSubKey = ?", new String[]{cacheKey, subKey});
        
        if(mSubCacheLst == null || mSubCacheLst.isEmpty())
            return;
        else
        {
            AppCacheItemStatus mAppCacheItemStatus = mSubCacheLst.get(0);
            
            mAppCacheItemStatus.IsFinish = isFinish;
            
            mAppCacheItemStatus.update(dbName);
        }
    }

    @Override
    public void updateIsValidState(String dbName, String cacheKey, String subKey, boolean isValid)
    {
        List<AppCacheItemStatus> mSubCacheLst = CacheDataSupport.find(dbName, AppCacheItemStatus.class, "CacheKey = ? and CacheSubKey = ?", new String[]{cacheKey, subKey});
        
        if(mSubCacheLst == null || mSubCacheLst.isEmpty())
            return;
        else
        {
            AppCacheItemStatus mAppCacheItemStatus = mSubCacheLst.get(0);
            
            mAppCacheItemStatus.IsValid = isValid;
            
            mAppCacheItemStatus.update(dbName);
        }				
    }

    @Override
    public void setValidFinishTime(String dbName, String cacheKey, long validFinishTime)
    {
        // Only the first item with this cacheKey gets the new finish time.
        List<AppCacheItem> mAppCacheItemLst = CacheDataSupport.find(dbName, AppCacheItem.class, "cacheKey = ?", new String[]{cacheKey});
        
        if(mAppCacheItemLst == null || mAppCacheItemLst.isEmpty())
            return;
        else
        {
        	AppCacheItem mAppCacheItem = mAppCacheItemLst.get(0);
            
            mAppCacheItem.ValidFinishTime = validFinishTime;
            
            mAppCacheItem.update(dbName);
        }
    }


	@Override
	public void updateAllSubKeyReturnStatus(String dbName, String tableName,boolean isAllReturn)
	{
		// The flag is set on the first MTableInfo row for this table and written with update.
		List<MTableInfo> mTableLst = CacheDataSupport.find(dbName, MTableInfo.class, "tableName = ?", new String[]{tableName});
        
        if(mTableLst == null || mTableLst.isEmpty())
            return;
        
        mTableLst.get(0).isAllSubKeyReturn = isAllReturn;
        
        mTableLst.get(0).update(dbName);
		
	}
}
