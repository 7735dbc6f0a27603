/*
 * Exercises the per-account SQLite cache. One test saves a cache-status row twice and then deletes
 * it. One builds a table from field descriptions and sinks server rows into it. One creates a
 * table from an annotated model and round-trips a row. Every test works on the database named by
 * DB, which checkDataBase prepares before rows are written.
 */
package com.tools.cache.db.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.connect.DBConnector;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.cache.db.model.MFieldInfo;
import com.tools.cache.db.model.MSqlLilteData;
import com.tools.cache.db.model.MTableRowData;
import com.tools.cache.db.tablemanager.Impl.DBInnerCacheStrategyImpl;
import com.tools.cache.db.tablemanager.Impl.DBInnerDataImpl;
import com.tools.cache.db.tablemanager.Impl.DBInnerTableOpImpl;
import com.tools.cache.db.tablemanager.create.Creator;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The account's cache database: rows stored, found and deleted through the crud handlers.
 * Reads go through QueryHandler, the handler that CacheDataSupport.find hands on to.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheDatabaseTest {

    /**
     * Name of the account database that every test opens through DBConnector.
     */
    private static final String DB = "U1001";

    @Test
    public void subCacheStatusIsSavedReplacedFoundAndDeleted() {
        new DBInnerTableOpImpl().checkDataBase(DB);
        DBInnerCacheStrategyImpl strategy = new DBInnerCacheStrategyImpl();
        AppCacheItemStatus status = new AppCacheItemStatus();
        status.CacheKey = "staffInfo";
        status.CacheSubKey = "100-100";
        status.TableName = "staffTable";
        status.IsValid = true;
        status.BreakPoint = "p1";
        // Both saves carry the same CacheKey, CacheSubKey and TableName, so the second replaces
        // the first instead of adding a row. One row remains, with BreakPoint p2.
        strategy.updateSubCacheItem(DB, status);
        status.BreakPoint = "p2";
        strategy.updateSubCacheItem(DB, status);

        List<AppCacheItemStatus> found = findStatus();
        assertEquals(1, found.size());
        AppCacheItemStatus row = found.get(0);
        // keyId is the three keys joined with no separator: staffInfo + 100-100 + staffTable.
        assertEquals("staffInfo100-100staffTable", row.keyId);
        assertEquals("p2", row.BreakPoint);
        assertTrue(row.IsValid);
        // IsFinish was never set and reads back false.
        assertFalse(row.IsFinish);

        // delete returns the number of rows removed, here the single row. A second lookup then
        // finds nothing.
        assertEquals(1, row.delete(DB));
        assertTrue(findStatus().isEmpty());
    }

    @Test
    public void serverRowsLandInTableBuiltFromFieldInfo() {
        // as CacheCompont.initCache: the account's database is the default one
        SPUtils.put(BaseApplication.getContext(), "DatabaseName", DB);
        new DBInnerTableOpImpl().checkDataBase(DB);
        // Each field gives a name, a data type code and a key flag; subjectCode is the only field
        // flagged as key.
        new DBInnerTableOpImpl().checkTable(DB, "CostCenterSubjectSetting", "costCenter", Arrays.asList(
                field("subjectCode", 0, 1), field("companyID", 0, 0), field("isDisable", 1, 0)));
        MSqlLilteData data = new MSqlLilteData();
        // The third row repeats the first, and the second row is disabled.
        data.updateRowData = Arrays.asList(row("S1", "C1", "0"), row("S2", "C1", "1"), row("S1", "C1", "0"));

        assertTrue(new DBInnerDataImpl().sinkData("CostCenterSubjectSetting", DB,
                Arrays.asList("subjectCode", "companyID", "isDisable"), data));

        // Querying company C1 for isDisable 0 gives S1 exactly once. The repeated S1 row added no
        // second entry, and S2 is left out because it is disabled.
        Cursor cursor = new DBConnector(DB).getDatabase(true).rawQuery(
                "select subjectCode from CostCenterSubjectSetting where companyID = ? and isDisable = 0", new String[]{"C1"});
        List<String> enabled = new ArrayList<>();
        while (cursor.moveToNext()) {
            enabled.add(cursor.getString(0));
        }
        cursor.close();
        assertEquals(Arrays.asList("S1"), enabled);
    }

    @Test
    public void tableFromModelMapsFieldTypesAndValuesRoundTrip() {
        SQLiteDatabase db = new DBConnector(DB).getDatabase(false);
        // The table is created from the model's class name. table_info then lists each column's
        // name, declared type and primary-key flag.
        new Creator().createTable(TripNote.class.getName(), db);
        Cursor info = db.rawQuery("pragma table_info(TripNote)", null);
        Map<String, String> columns = new HashMap<>();
        while (info.moveToNext()) {
            columns.put(info.getString(info.getColumnIndex("name")),
                    info.getString(info.getColumnIndex("type")).toLowerCase(Locale.US) + (info.getInt(info.getColumnIndex("pk")) == 1 ? " pk" : ""));
        }
        info.close();
        Map<String, String> expected = new HashMap<>();
        expected.put("noteNo", "text pk");
        expected.put("createTime", "integer");
        expected.put("amount", "real");
        expected.put("isPaid", "integer");
        // Date and boolean fields become integer columns and double becomes real. The ignored memo
        // field gets no column at all.
        assertEquals(expected, columns);

        TripNote note = new TripNote();
        note.noteNo = "N1";
        note.createTime = new Date(1700000000000L);
        note.amount = 12.5;
        note.isPaid = true;
        // memo is set here, but it has no column, so it cannot come back.
        note.memo = "not stored";
        note.save(DB);

        List<TripNote> found = new QueryHandler(new DBConnector(DB).getDatabase(true))
                .onFind(DB, TripNote.class, "noteNo = ?", new String[]{"N1"});
        assertEquals(1, found.size());
        // The Date comes back at the same millisecond, the boolean comes back true and memo comes
        // back null.
        assertEquals(new Date(1700000000000L), found.get(0).createTime);
        assertEquals(12.5, found.get(0).amount, 0);
        assertTrue(found.get(0).isPaid);
        assertNull(found.get(0).memo);
    }

    private static List<AppCacheItemStatus> findStatus() {
        SQLiteDatabase db = new DBConnector(DB).getDatabase(true);
        // Binds both CacheKey and CacheSubKey, matching the row that the status test saves.
        return new QueryHandler(db).onFind(DB, AppCacheItemStatus.class, "CacheKey = ? and CacheSubKey = ?",
                new String[]{"staffInfo", "100-100"});
    }

    /**
     * Builds the field description that checkTable takes; dataType and isKey are passed in as
     * given.
     */
    private static MFieldInfo field(String name, int dataType, int isKey) {
        MFieldInfo field = new MFieldInfo();
        field.fieldName = name;
        field.fieldDataType = dataType;
        field.isKey = isKey;
        return field;
    }

    private static MTableRowData row(String... values) {
        MTableRowData row = new MTableRowData();
        // Arrays.asList is fixed-size, so the values are copied into an ArrayList that can be
        // resized if the sinking code changes the row.
        row.rowData = new ArrayList<>(Arrays.asList(values));
        return row;
    }
}

/**
 * Model for the table test. Each field becomes a column with its own name; keyId marks the primary
 * key and ignore leaves a field out.
 */
class TripNote extends CacheDataSupport {
    @Row(keyId = true)
    String noteNo;
    Date createTime;
    double amount;
    boolean isPaid;
    @Row(ignore = true)
    String memo;
}
