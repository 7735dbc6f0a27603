/*
 * Reads and writes typed values in SharedPreferences; instances wrap either the default file or a
 * named private file, while the static put and get always use the default file, so values written
 * one way can be read the other. Writes use apply, so reads see them at once and they reach disk
 * in the background.
 */
package com.tools.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Description [SharedPreferences读写工具；不指定文件名时读写应用默认的配置文件，静态方法也读写该文件]
 */
public class SPUtils {

    private SharedPreferences mSp;

    public SPUtils(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public SPUtils(Context context, String sharedPreferenceName) {
        this(context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE));
    }

    /**
     * Both public constructors resolve a SharedPreferences and funnel here; the instance is kept
     * for all later calls.
     */
    private SPUtils(SharedPreferences sharedPreferences) {
        mSp = sharedPreferences;
    }

    public void setValue(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, float value) {
        mSp.edit().putFloat(key, value).apply();
    }

    public void setValue(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void setValue(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public void setValue(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public boolean getValue(String key, boolean defValue) {
        // Reading a key stored under a different type throws ClassCastException, for example
        // getValue(key, 0) on a key written with setValue(key, "1").
        return mSp.getBoolean(key, defValue);
    }

    public float getValue(String key, float defValue) {
        return mSp.getFloat(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public long getValue(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public String getValue(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    /**
     * 按值的类型保存（String、Integer、Boolean、Float、Long，其它类型存其toString）
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Types outside the four handled ones are stored as text, so a Double 1.5 is saved as
            // "1.5"; a null value is written as a null String, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取，默认值为null时按String读取
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A Double or null default reads the key as a String, so the 1.5 stored above comes back
        // as "1.5", not as a Double.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
