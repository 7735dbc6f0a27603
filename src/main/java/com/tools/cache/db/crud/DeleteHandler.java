/*
 * Deletes rows in one of two ways. The first deletes a single model object, matched on its
 * keyId-marked field. The second deletes in bulk from a named table: the key column comes from the
 * table's stored MTableInfo record, and the values are inlined into a DELETE ... IN (...)
 * statement. Both paths hold the lock on the shared database object while they run.
 */
package com.tools.cache.db.crud;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.exception.DataSupportException;
import com.tools.cache.db.model.MTableInfo;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

class DeleteHandler extends DataHandler {
    public DeleteHandler(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Returns the number of rows deleted, or 0 when the key value is null. Throws
     * DataSupportException if no supported field is marked keyId.
     */
    int onDelete(CacheDataSupport baseObj) throws IllegalArgumentException, IllegalAccessException {
        synchronized (mDatabase) {
            String className = baseObj.getClassName();
            List<Field> supportedFields = getSupportedFields(className);
            String where = null;
            Field idField = null;
            // Only the first keyId field is used, and subclass fields are searched before
            // superclass fields.
            for (Field field : supportedFields) {
                Row row = field.getAnnotation(Row.class);
                if (row != null) {
                    if (row.keyId()) {
                        idField = field;
                        break;
                    }
                }
            }
            if (idField == null) {
                throw new DataSupportException("must contains key Id");
            }
            String tableName = baseObj.getTableName();
            Object idValue = DynamicExecutor.getField(baseObj, idField.getName(), baseObj.getClass());
            if (idValue != null) {
                where = idField.getName() + " = ?";
                // Date keys are compared as epoch milliseconds, the same form in which dates are
                // written.
                if ("java.util.Date".equals(idField.getType().getName())) {
                    idValue = ((Date) idValue).getTime();
                }

                return mDatabase.delete(tableName, where, new String[]{idValue.toString()});
            }
        }

        return 0;
    }

    /**
     * Returns true without deleting anything when the table name or the condition list is empty.
     * Returns false when no table-info record is found or the statement throws.
     */
    boolean onDelete(String databaseName, String tableName, List<String> condition) {
        synchronized (mDatabase) {
            if (TextUtils.isEmpty(tableName) || condition == null || condition.isEmpty()) {
                return true;
            }
            // Looks up the table's MTableInfo record in the same database to learn its key column.
            // This goes through CacheDataSupport.find, which opens its own connection.
            List<MTableInfo> modelList = CacheDataSupport.find(databaseName, MTableInfo.class, "tableName = ?", new String[]{tableName});
            if (modelList == null || modelList.isEmpty()) {
                return false;
            }
            // Only the first matching record is used.
            MTableInfo model = modelList.get(0);
            String sql = generateDeleteSQL(tableName, model.keyId, condition);
            mDatabase.beginTransaction();
            try {
                mDatabase.execSQL(sql);
                mDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                mDatabase.endTransaction();
            }
        }
        return true;
    }

    /**
     * For example, table t, key id and values [a, b'c] give DELETE FROM t WHERE id IN('a',
     * 'b''c'). The caller has already rejected an empty list.
     */
    private static String generateDeleteSQL(String tableName, String keyId, List<String> conditionList) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM").append(" ")
                .append(tableName).append(" ")
                .append("WHERE").append(" ")
                .append(keyId).append(" ")
                .append("IN").append("(");

        int size = conditionList.size();
        for (int i = 0; i < conditionList.size(); i++) {
            // Escape quotes so values are always read as string literals
            sql.append("'" + String.valueOf(conditionList.get(i)).replace("'", "''") + "'");
            if (i != size - 1) {
                sql.append(", ");
            }
        }
        sql.append(")");
        return sql.toString();
    }
}
