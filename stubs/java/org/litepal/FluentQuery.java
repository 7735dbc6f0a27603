// Stand-in for LitePal's org.litepal.FluentQuery (LitePal is not served on Maven Central): a query
// built by chained calls and run by find.
package org.litepal;

import android.database.Cursor;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private String[] mColumns;
    private String mWhere;
    private String[] mWhereArgs;
    private String mOrderBy;
    private String mLimit;

    FluentQuery select(String... columns) {
        mColumns = columns;
        return this;
    }

    /**
     * @param conditions 第一个为 where 子句（可用 ? 占位），其后为各占位的值
     */
    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            mWhere = conditions[0];
            mWhereArgs = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        }
        return this;
    }

    public FluentQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    /** 执行查询，结果为 ArrayList */
    public <T> List<T> find(Class<T> modelClass) {
        String[] columns = null;
        if (mColumns != null && mColumns.length > 0 && !Arrays.asList(mColumns).contains("*")) {
            columns = Arrays.copyOf(mColumns, mColumns.length + 1);
            columns[mColumns.length] = "id";
        }
        Cursor cursor = LitePalDB.open(modelClass).query(LitePalDB.tableName(modelClass), columns, mWhere, mWhereArgs,
                null, null, mOrderBy, mLimit);
        return LitePalDB.read(modelClass, cursor);
    }
}
