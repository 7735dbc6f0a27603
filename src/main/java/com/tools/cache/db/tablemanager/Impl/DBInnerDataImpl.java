/*
 * Applies a batch of changes to one data table. It first deletes the rows listed in deleteKeys. If
 * there are rows to write, it looks up each column's declared type once and saves every row with
 * those types. The result is true only if the delete and every save return true.
 */
package com.tools.cache.db.tablemanager.Impl;

import com.tools.cache.db.connect.DBConnector;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.MSqlLilteData;
import com.tools.cache.db.model.MTableRowData;
import com.tools.cache.db.tablemanager.IDBInnerData;
import com.tools.cache.db.util.DBUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DBInnerDataImpl implements IDBInnerData {

	@Override
	public boolean sinkData(String tableName, String dbName,List<String> columns, MSqlLilteData mTablecontent)
	{
		boolean rec=CacheDataSupport.deleteDataSet(dbName, tableName, mTablecontent.deleteKeys);
		if (mTablecontent.updateRowData != null && !mTablecontent.updateRowData.isEmpty())
		{
			DBConnector connector=new DBConnector(dbName);
			// Types are placed in the same order as columns so each value pairs with its own
			// column type.
			List<String> columntypes=generateDataRow( DBUtility.getColumnsType(dbName, tableName, connector.getDatabase(false)), columns);
			for (MTableRowData item :mTablecontent.updateRowData)
			{
				// Because &= does not short-circuit, every row is still saved after an earlier
				// failure.
				rec&=CacheDataSupport.saveDataSet(dbName, tableName, columntypes, columns, item.rowData);
			}
		}
		return rec;
	}
	/**
	 * Maps names to types in list order; a column missing from the map gives null at its position.
	 */
	private List<String> generateDataRow(Map<String,String> columntypes,List<String> columnname)
	{
	    List<String> types=new ArrayList<String>();
	    for(String col:columnname)
	    {
	        types.add(columntypes.get(col));
	    }
	    return types;

	}
}
