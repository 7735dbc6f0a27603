/*
 * Queries the table named after the model class's simple name and turns each cursor row into a new
 * model instance. Errors are printed and swallowed, so callers get a possibly partial list, never
 * null.
 */
package com.tools.cache.db.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

class QueryHandler extends DataHandler {

	public QueryHandler(SQLiteDatabase database) {
		super(database);
	}

	<T> List<T> onFind(String databaseName, Class<T> modelClass,
					   String selection, String[] selectionArgs) {
		return query(databaseName, modelClass, null, selection, selectionArgs, null, null, null, null);
	}

	<T> List<T> onFind(String databaseName, Class<T> modelClass, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return query(databaseName, modelClass, null, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	protected <T> List<T> query(String databaseName, Class<T> modelClass,
								String[] columns, String selection, String[] selectionArgs,
								String groupBy, String having, String orderBy, String limit) {

		List<T> result = new ArrayList<T>();
		Cursor cursor = null;

		try {
			List<Field> supportedFields = getSupportedFields(modelClass.getName());
			String tableName = getTableNameByClassName(modelClass.getName());
			SparseArray<QueryInfoCache> queryInfoCacheSparseArray = new SparseArray<>();
			// columns is null, so every column is returned. Fields with no matching column keep
			// their constructor defaults.
			cursor = mDatabase.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			// An empty result skips the loop and returns an empty list.
			if (cursor.moveToFirst()) {
				do {
					// Each row gets a fresh instance, and the column cache filled on the first row
					// is reused for the rest.
					Object modelObject = createInstanceFromClass(modelClass);
					setValueToModel(modelObject, supportedFields, cursor, queryInfoCacheSparseArray);
					result.add((T) modelObject);
				} while (cursor.moveToNext());
				queryInfoCacheSparseArray.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including when an error occurs.
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
}
