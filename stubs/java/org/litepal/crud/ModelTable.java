// Part of the LitePal stand-in (see LitePalSupport): maps a model class to its SQLite table. The table
// is named after the class and has an "id" primary key plus one column per stored field (String,
// number and boolean fields, static and transient ones left out). All tables live in the
// application's "litepal.db".
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ModelTable {

    private static final String DATABASE_NAME = "litepal.db";
    private static SQLiteDatabase sDatabase;
    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();

    public final String name;
    private final Class<?> modelClass;
    /** Stored fields by lower-case column name. */
    private final Map<String, Field> fields = new HashMap<>();

    private ModelTable(Class<?> modelClass) {
        this.modelClass = modelClass;
        this.name = modelClass.getSimpleName();
        // The table is made with create if not exists on the class's first use, so an existing
        // table never gains columns; the library creates tables from litepal.xml's mapping list
        // and alters them when its version rises.
        StringBuilder sql = new StringBuilder("create table if not exists ").append(name)
                .append(" (id integer primary key autoincrement");
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String type = columnType(field);
                String key = field.getName().toLowerCase(Locale.US);
                if (type == null || fields.containsKey(key) || "id".equals(key)) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(key, field);
                Column column = field.getAnnotation(Column.class);
                sql.append(", ").append(field.getName()).append(' ').append(type);
                if (column != null && column.unique()) {
                    sql.append(" unique");
                }
            }
        }
        database().execSQL(sql.append(')').toString());
    }

    public static synchronized ModelTable of(Class<?> modelClass) {
        ModelTable table = TABLES.get(modelClass);
        if (table == null) {
            table = new ModelTable(modelClass);
            TABLES.put(modelClass, table);
        }
        return table;
    }

    public SQLiteDatabase database() {
        return openDatabase();
    }

    private static synchronized SQLiteDatabase openDatabase() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = application().openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }

    private static Context sContext;

    /** The application that LitePal.initialize hands in. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The running application, as LitePal would have it from its initialisation. */
    private static Context application() {
        // Without LitePal.initialize this falls back to the running application, where the library
        // throws an exception asking for initialisation.
        if (sContext != null) {
            return sContext;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("LitePal needs a running application", e);
        }
    }

    private static String columnType(Field field) {
        int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
            return null;
        }
        Class<?> t = field.getType();
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "integer";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "real";
        }
        return null;
    }

    ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields.values()) {
                Object value = field.get(model);
                String column = field.getName();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    if (value instanceof Double || value instanceof Float) {
                        values.put(column, ((Number) value).doubleValue());
                    } else {
                        values.put(column, ((Number) value).longValue());
                    }
                } else {
                    values.put(column, String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Reads every row of the cursor into a new model; columns without a field are skipped. */
    public <T> List<T> toModels(Cursor cursor) {
        ArrayList<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T model = (T) modelClass.getDeclaredConstructor().newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String column = cursor.getColumnName(i).toLowerCase(Locale.US);
                    if ("id".equals(column)) {
                        ((LitePalSupport) model).baseObjId = cursor.getLong(i);
                        continue;
                    }
                    Field field = fields.get(column);
                    if (field != null && !cursor.isNull(i)) {
                        field.set(model, read(cursor, i, field.getType()));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return cursor.getInt(i);
        if (t == long.class || t == Long.class) return cursor.getLong(i);
        if (t == short.class || t == Short.class) return cursor.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(i);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(i) != 0;
        if (t == double.class || t == Double.class) return cursor.getDouble(i);
        if (t == float.class || t == Float.class) return cursor.getFloat(i);
        if (t == char.class || t == Character.class) {
            String s = cursor.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        return cursor.getString(i);
    }
}
