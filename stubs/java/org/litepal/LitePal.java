// Stand-in for LitePal's org.litepal.LitePal (LitePal is not served on Maven Central): the entry to a
// small object store over android.database.sqlite (see LitePalDB).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class LitePal {

    /** 应用启动时调用一次 */
    public static void initialize(Context context) {
        LitePalDB.init(context);
    }

    /** 查询指定的列，"*" 为全部列 */
    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** 按 id 删除一行，返回删除的行数 */
    public static int delete(Class<?> modelClass, long id) {
        return LitePalDB.open(modelClass).delete(LitePalDB.tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 更新满足条件的所有行
     *
     * @param conditions 第一个为 where 子句（可用 ? 占位），其后为各占位的值；不传时更新全部行
     * @return 更新的行数
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return LitePalDB.open(modelClass).update(LitePalDB.tableName(modelClass), values, where, args);
    }
}
