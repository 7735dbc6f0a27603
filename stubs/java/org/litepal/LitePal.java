// Stand-in for LitePal's static entry point (org.litepal.LitePal); LitePal is not served by a public
// registry. Queries, deletes and updates run on the model's SQLite table (see crud.ModelTable).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.ModelTable;

import java.util.Arrays;
import java.util.List;

/**
 * Has only a few of the library's statics and reads no litepal.xml: the database is always
 * litepal.db, and tables are made as models are first used.
 */
public class LitePal {

    /** Keeps the application whose database the models are stored in. */
    public static void initialize(Context context) {
        ModelTable.init(context);
    }

    public static FluentQuery select(String... columns) {
        FluentQuery query = new FluentQuery();
        query.columns = columns;
        return query;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** Deletes the row with the given id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        ModelTable table = ModelTable.of(modelClass);
        return table.database().delete(table.name, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Updates the rows that match the conditions (a where clause followed by its arguments), or
     * every row when none are given; returns the number of rows updated.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        ModelTable table = ModelTable.of(modelClass);
        String selection = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return table.database().update(table.name, values, selection, args);
    }
}
