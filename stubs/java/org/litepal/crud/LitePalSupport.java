// Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport); LitePal is not served by a
// public registry. A model is one row of a SQLite table named after its class; see ModelTable.
package org.litepal.crud;

import android.content.ContentValues;

/**
 * No delete, update, isSaved or saveThrows, unlike the library's base class.
 */
public class LitePalSupport {

    /** The row id; 0 until the model is saved. */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /**
     * Inserts the model, or updates its row when it was saved or found before. The new row id is
     * kept in baseObjId.
     */
    public boolean save() {
        ModelTable table = ModelTable.of(getClass());
        ContentValues values = table.toValues(this);
        if (baseObjId > 0) {
            return table.database().update(table.name, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = table.database().insert(table.name, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }
}
