/*
 * Keeps the database schema in step with field metadata. checkTable adds the columns an existing
 * table lacks, or creates the table. When it creates one, it also stores an MTableInfo row with
 * the cache key and the key and sub-key column names. checkDataBase creates the three bookkeeping
 * tables through Creator.
 */
package com.tools.cache.db.tablemanager.Impl;

import android.database.sqlite.SQLiteDatabase;

import com.tools.cache.db.connect.DBConnector;
import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.cache.db.model.MFieldInfo;
import com.tools.cache.db.model.MTableInfo;
import com.tools.cache.db.tablemanager.IDBInnerTableOp;
import com.tools.cache.db.tablemanager.create.Creator;
import com.tools.cache.db.util.DBUtility;

import java.util.List;

public class DBInnerTableOpImpl implements IDBInnerTableOp
{

	/** 检查数据库表是否存在，不存在则创建，检查数据库表字段是否一致，不一致则修改
	 *
	 */
	@Override
	public void checkTable(String dbName, String tableName,String cacheKey, List<MFieldInfo> mFieldInfoLst)
	{
		// An empty or null field list leaves the database untouched.
		if(mFieldInfoLst == null || mFieldInfoLst.isEmpty())
			return;
		
		DBConnector mDbConn=new DBConnector(dbName);
		
		SQLiteDatabase database=mDbConn.getDatabase(false);
		
		
		if(DBUtility.isTableExists(tableName, database))
		{
			List<MFieldInfo> item = DBUtility.checkColumns(mFieldInfoLst, tableName,database);
			
			// ALTER runs only when checkColumns finds fields the table lacks.
			if(!item.isEmpty())
			{
				DBUtility.alterTable(tableName, item, database);
			}
			
		}
		else
		{
			DBUtility.createTable(tableName, mFieldInfoLst, database);
			
			MFieldInfo keyField = null;
			MFieldInfo subkeyField = null;
			
			// If several fields carry a flag, the last one in the list is recorded.
			for(MFieldInfo mFieldInfo : mFieldInfoLst)
			{
				if(mFieldInfo.isKey == 1)
					keyField = mFieldInfo;
				
				if(mFieldInfo.isSubKey == 1)
					subkeyField = mFieldInfo;
			}
			
			
			MTableInfo mTableInfo = new MTableInfo();
			
			mTableInfo.tableName = tableName;
			mTableInfo.cacheKey = cacheKey;
			
			if(keyField != null)
				mTableInfo.keyId = keyField.fieldName;
			
			if(subkeyField != null)
				mTableInfo.subKey = subkeyField.fieldName;
			
			mTableInfo.save();
		}
	}

	@Override
	public void checkDataBase(String dbName)
	{
		DBConnector mDbConn=new DBConnector(dbName);
		
		SQLiteDatabase database = mDbConn.getDatabase(false);
		
		// When no database can be opened, none of the bookkeeping tables are created.
		if(database == null)
			return;
		
		Creator mCreator = new Creator();
        
        // Creator takes class names, so each table is derived from the model class.
        mCreator.createTable(AppCacheItem.class.getName(), database);
        
        mCreator.createTable(AppCacheItemStatus.class.getName(), database);
        
        mCreator.createTable(MTableInfo.class.getName(), database);
	}
	
	

}
