/*
 * Base class for model objects that persist themselves in SQLite. The instance methods save,
 * delete and update open a connection for a database name and pass this object to the matching
 * handler. The static find overloads read rows back into new instances of a model class. An empty
 * database name is replaced by the value stored under the "DatabaseName" preference. Writes call
 * getDatabase(false) and reads call getDatabase(true). The find overloads return no rows, or skip
 * the callback, unless the running app's package name equals one fixed value.
 */
package com.tools.cache.db.crud;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tools.cache.db.asy.Dispatch;
import com.tools.cache.db.connect.DBConnector;
import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheDataSupport {

    /**
     * Saves this object's supported fields through SaveHandler.onSave. Any exception is printed
     * and swallowed, so the caller gets no result either way.
     */
    public void save(String databaseName) {
        // Only the exact empty string triggers the fallback. A null name is passed to DBConnector
        // unchanged.
        if ("".equals(databaseName)) {
            databaseName = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        }
        DBConnector connector = new DBConnector(databaseName);
        SQLiteDatabase db = connector.getDatabase(false);
        SaveHandler saveHandler = new SaveHandler(db);
        try {
            saveHandler.onSave(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as save(""), which uses the stored default database.
     */
    public void save() {
        save("");
    }

    /**
     * Returns the row count from DeleteHandler.onDelete, which matches rows on the field marked
     * keyId. The result is 0 when that key value is null, and -1 when an exception was thrown and
     * printed.
     */
    public int delete(String databaseName) {
        if ("".equals(databaseName)) {
            databaseName = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        }
        DBConnector connector = new DBConnector(databaseName);
        SQLiteDatabase db = connector.getDatabase(false);
        DeleteHandler deleteHandler = new DeleteHandler(db);
        try {
            return deleteHandler.onDelete(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int delete() {
        return delete("");
    }

    /**
     * Returns UpdateHandler.onUpdate's result, or -1 if it threw. Name resolution works the same
     * way as in save and delete.
     */
    public int update(String databaseName) {
        if ("".equals(databaseName)) {
            databaseName = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        }
        DBConnector connector = new DBConnector(databaseName);
        SQLiteDatabase db = connector.getDatabase(false);
        UpdateHandler updateHandler = new UpdateHandler(db);
        try {
            return updateHandler.onUpdate(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int update() {
        return update("");
    }

    /**
     * Varargs form: when no extra arguments are passed, selectionArgs is an empty array. It always
     * targets the stored default database.
     */
    public static <T> List<T> find(Class<T> modelClass, String selection, String... selectionArgs) {
        return find("", modelClass, selection, selectionArgs);
    }

    public static <T> List<T> find(Class<T> modelClass, String selection, String[] selectionArgs,
                                   String groupBy, String having, String orderBy, String limit) {
        return find("", modelClass, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public static <T> List<T> find(String databaseName, Class<T> modelClass, String selection, String[] selectionArgs) {
        // Queries are only served inside the expected host application.
        if (!"com.example.lanvedor".equals(PackageUtils.getPackageName(BaseApplication.getContext()))) {
            return new ArrayList<>();
        }
        if ("".equals(databaseName)) {
            databaseName = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        }
        DBConnector connector = new DBConnector(databaseName);
        // Reads call getDatabase(true), while every write path in this class calls
        // getDatabase(false).
        SQLiteDatabase db = connector.getDatabase(true);
        QueryHandler queryHandler = new QueryHandler(db);
        // QueryHandler swallows query errors, so the result is a list of whatever rows were built,
        // possibly empty, never null.
        return queryHandler.onFind(databaseName, modelClass, selection, selectionArgs);
    }

    /**
     * Same as the four-argument form, but the grouping, having, ordering and limit clauses are
     * passed straight through to SQLiteDatabase.query.
     */
    public static <T> List<T> find(String databaseName, Class<T> modelClass, String selection, String[] selectionArgs,
                                   String groupBy, String having, String orderBy, String limit) {
        if (!"com.example.lanvedor".equals(PackageUtils.getPackageName(BaseApplication.getContext()))) {
            return new ArrayList<>();
        }
        if ("".equals(databaseName)) {
            databaseName = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        }
        DBConnector connector = new DBConnector(databaseName);
        SQLiteDatabase db = connector.getDatabase(true);
        QueryHandler queryHandler = new QueryHandler(db);
        return queryHandler.onFind(databaseName, modelClass, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Wraps the query in a runnable handed to a new Dispatch through enqueue, and delivers the
     * list to callback.onSuccess. When the package check fails, nothing is queued and the callback
     * is never called.
     */
    public static <T> void find(final Class<T> modelClass,
                                final String selection,
                                final String[] selectionArgs,
                                final QueryCallback<T> callback) {
        if (!"com.example.lanvedor".equals(PackageUtils.getPackageName(BaseApplication.getContext()))) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The default database name is read when the runnable executes, not when find is
                // called.
                String databaseName = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
                DBConnector connector = new DBConnector(databaseName);
                SQLiteDatabase db = connector.getDatabase(true);
                QueryHandler queryHandler = new QueryHandler(db);
                if (callback != null) {
                    callback.onSuccess(queryHandler.onFind(databaseName, modelClass, selection, selectionArgs));
                }
            }
        };
        Dispatch dispatch = new Dispatch();
        dispatch.enqueue(runnable);
    }

    public interface QueryCallback<T> {
        void onSuccess(List<T> data);

        void onError(Exception exception);
    }

    /**
     * Deletes the rows of tableName whose key column matches any value in condition. Unlike the
     * instance methods, an empty databaseName is not replaced by the stored default.
     */
    public static boolean deleteDataSet(String databaseName, String tableName, List<String> condition) {
        DBConnector connector = new DBConnector(databaseName);
        SQLiteDatabase db = connector.getDatabase(false);
        DeleteHandler deleteHandler = new DeleteHandler(db);
        return deleteHandler.onDelete(databaseName, tableName, condition);
    }

    /**
     * Bulk insert through SaveHandler.saveAll with the given column names, types and values.
     * Returns false only if saveAll threw.
     */
    public static boolean saveDataSet(String databaseName, String tableName, List<String> columns, List<String> columnTypes, List<String> columnVaules) {
        DBConnector connector = new DBConnector(databaseName);
        SQLiteDatabase db = connector.getDatabase(false);
        SaveHandler saveHandler = new SaveHandler(db);
        try {
            saveHandler.saveAll(tableName, columns, columnTypes, columnVaules);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected String getClassName() {
        return this.getClass().getName();
    }

    /**
     * DeleteHandler.onDelete reads the table name through this method.
     */
    protected String getTableName() {
        return getTableNameByClassName();
    }

    /**
     * Takes the text after the last dot of the class name. For example, com.app.User gives User,
     * and a nested class keeps its Outer$Inner form. An empty name, or one ending in a dot, gives
     * null.
     */
    private String getTableNameByClassName() {
        String className = getClassName();
        if (!TextUtils.isEmpty(className) && '.' != className.charAt(className.length() - 1)) {
            return className.substring(className.lastIndexOf(".") + 1);
        }
        return null;
    }
}
