// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is not served on Maven Central):
// the base of models stored in their class's table (see org.litepal.LitePalDB).
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalDB;

public class LitePalSupport {

    /** 所在行的 id，未保存时为 0 */
    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** 由查询结果设置所在行的 id */
    public void assignId(long id) {
        baseObjId = id;
    }

    /**
     * 保存：未保存过时插入新行，否则更新所在行
     *
     * @return 是否成功
     */
    public boolean save() {
        SQLiteDatabase db = LitePalDB.open(getClass());
        String table = LitePalDB.tableName(getClass());
        if (baseObjId > 0) {
            return db.update(table, LitePalDB.toValues(this), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table, null, LitePalDB.toValues(this));
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }
}
