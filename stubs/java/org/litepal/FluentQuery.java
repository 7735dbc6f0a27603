// Stand-in for LitePal's chained query (org.litepal.FluentQuery); LitePal is not served by a public
// registry. The parts are put together into one SQLite query on the model's table.
package org.litepal;

import org.litepal.crud.ModelTable;

import java.util.Arrays;
import java.util.List;

/**
 * Unlike the library's FluentQuery, there is no offset, no count or other aggregates, and find has
 * no eager form.
 */
public class FluentQuery {

    String[] columns;
    String[] conditions;
    String orderBy;
    String limit;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    /** The matching rows, as an ArrayList of new models. */
    public <T> List<T> find(Class<T> modelClass) {
        ModelTable table = ModelTable.of(modelClass);
        String[] selectColumns = columns;
        if (selectColumns != null && (selectColumns.length == 0 || Arrays.asList(selectColumns).contains("*"))) {
            selectColumns = null;
        }
        String selection = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return table.toModels(table.database().query(table.name, selectColumns, selection, args, null, null, orderBy, limit));
    }
}
