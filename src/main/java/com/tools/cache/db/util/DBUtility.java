package com.tools.cache.db.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tools.cache.db.model.MFieldInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Des 数据库访问工具类
 */
public class DBUtility {
	/**
	 * Returns the fields whose fieldName has no column of exactly the same name; null or empty
	 * fields, an empty table name, or an error while reading the schema give an empty list.
	 */
	public static List<MFieldInfo> checkColumns(List<MFieldInfo> fields,String tableName,SQLiteDatabase db) {
		List<MFieldInfo> differFields=new ArrayList<MFieldInfo>();
		if (fields==null||fields.isEmpty()||TextUtils.isEmpty(tableName)) {
			return differFields;
		}
		Cursor cursor=null;
		try {
			cursor=db.rawQuery("pragma table_info("+tableName+")", null);
			Map<String,String> databaseField=new HashMap<String,String>(); 
			if (cursor.moveToFirst()) {
				do {
					String dbField=cursor.getString(cursor.getColumnIndexOrThrow("name"));
					String dbType=cursor.getString(cursor.getColumnIndexOrThrow("type"));
					databaseField.put(dbField, dbType);
				} while (cursor.moveToNext());
			}
			
			for (MFieldInfo mField : fields) {
				if (!databaseField.containsKey(mField.fieldName)) {//如果数据库中不存在该列
					differFields.add(mField);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		return differFields;
	}
	
	/**
	 * Maps each column name to its declared type; on an error the map holds the columns read
	 * before it.
	 */
	public static Map<String,String> getColumnsType(String clsFullName,String tableName,SQLiteDatabase db) {
		Map<String,String> map=new HashMap<String,String>();
		Cursor cursor=null;
		try {
			cursor=db.rawQuery("pragma table_info("+tableName+")", null);
			if (cursor.moveToFirst()) {
				do {
					String dbField=cursor.getString(cursor.getColumnIndexOrThrow("name"));
					String dbType=cursor.getString(cursor.getColumnIndexOrThrow("type"));
					map.put(dbField, dbType);
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
			db.close();
		}
		
		return map;
	}
	
	/**
	 * Any error while listing the tables is printed and reported as false.
	 */
	public static boolean isTableExists(String tableName, SQLiteDatabase db) {
		boolean isTableExist = false;
		try {
			List<String> list = findAllTableNames(db);
			isTableExist = containsIgnoreCases(list, tableName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTableExist;
	}
		
	/**
	 *@Des 判断某字符串集合是否包含另一字符串(不区分大小写)
	 */
	private static boolean containsIgnoreCases(Collection<String> items,
			String item) {
		if (items == null) {
			return false;
		}

		// A null name matches only a null entry; otherwise case is ignored, so Foo matches FOO.
		if (item == null) {
			return items.contains(null);
		}

		for (String selfItem : items) {
			if (item.equalsIgnoreCase(selfItem)) {
				return true;
			}
		}

		return false;
	}
	
	//查询该数据库下所有的表
	public static List<String> findAllTableNames(SQLiteDatabase db) {
		List<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// Filtering on type table keeps indexes, views and triggers out, and a repeated
			// tbl_name is added only once.
			cursor = db.rawQuery(
					"select * from sqlite_master where type = ?",
					new String[] { "table"});
			if (cursor.moveToFirst()) {
				do {
					String tblName =cursor.getString(cursor.getColumnIndexOrThrow("tbl_name"));
					if (!list.contains(tblName)) {
						list.add(tblName);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
	//dropTable
	 public static int dropTable(String tableName, SQLiteDatabase db){
        // Locking on the db object serialises callers that synchronise on the same instance.
        // Returning 1 inside try still runs endTransaction, which commits because the transaction
        // was marked successful; a failure returns 0 and rolls back.
        synchronized (db) {
        	db.beginTransaction();
        	try {
        		db.execSQL("DROP TABLE IF EXISTS " + tableName); 
        		db.setTransactionSuccessful(); 
        		return 1;
        	} catch (Exception e) {
        		e.printStackTrace();
        		return 0;
        	} finally {
        		db.endTransaction();
        	}
		}
    }
	 
	//alterTable
	public static int alterTable(String tableName,List<MFieldInfo>fields,SQLiteDatabase db) {
		// All ADD statements share one transaction: if any fails, 0 is returned and
		// endTransaction, with no success mark, undoes the columns already added. Example: fields
		// a and b run alter table T add a with its type, then alter table T add b with its type.
		db.beginTransaction();
		try {
			// SQLite accepts only one column per ALTER TABLE ... ADD statement
			for (int i = 0; i < fields.size(); i++) {
				StringBuilder sqlBuilder = new StringBuilder();
				sqlBuilder.append("alter table ");
				sqlBuilder.append(tableName);
				sqlBuilder.append(" ");
				sqlBuilder.append("add ");
				sqlBuilder.append(fields.get(i).fieldName);
				sqlBuilder.append(" ");
				sqlBuilder.append(MFieldInfo.convertFieldDataType(fields.get(i).fieldDataType));
				db.execSQL(sqlBuilder.toString());
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			db.endTransaction();
		}
		return 1;
	}
	
	//创建表
	public static int createTable(String tableName,List<MFieldInfo>fields,SQLiteDatabase db) {
		// Returns -1 for an empty name, for no fields or when the statement fails, and 1 once the
		// table is created.
		if (TextUtils.isEmpty(tableName)||fields==null||fields.isEmpty()) {
			return -1;
		}
		db.beginTransaction();
		try {
			StringBuilder sqlBuilder = new StringBuilder();
			sqlBuilder.append("CREATE TABLE ");
			sqlBuilder.append(tableName);
			sqlBuilder.append("(");
			for (int i = 0; i < fields.size(); i++) {
				MFieldInfo field = fields.get(i);
				sqlBuilder.append(field.fieldName);
				sqlBuilder.append(" ");
				sqlBuilder.append(MFieldInfo.convertFieldDataType(field.fieldDataType));
				if (field.isKey==1) {
					sqlBuilder.append(" PRIMARY KEY");
				}
				// A comma follows every column except the last. Example: id with isKey 1 followed
				// by name gives CREATE TABLE T(id <type> PRIMARY KEY, name <type>), with each type
				// taken from MFieldInfo.convertFieldDataType.
				if (i!=(fields.size()-1)) {
					sqlBuilder.append(", ");
				}
			}
			sqlBuilder.append(")");
			db.execSQL(sqlBuilder.toString());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			db.endTransaction();
		}
		return 1;
	}
}
