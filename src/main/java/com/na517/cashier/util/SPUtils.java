/*
 * Wraps one SharedPreferences file with typed get and set overloads. Each overload takes either a
 * key string or a string resource id, which is resolved to its text through the context. Every
 * write goes through a single editor created at construction and is committed immediately, so each
 * setValue, remove or clear is saved before it returns.
 */
package com.na517.cashier.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPUtils
{
	private SharedPreferences mSp = null;
	private SharedPreferences.Editor mEdit = null;
	private Context mContext;

	public SPUtils(Context context, SharedPreferences sharedPreferences)
	{
		this.mContext = context;
		this.mSp = sharedPreferences;
		// The one editor is reused for the object's whole life; because every write commits, no
		// pending edit carries over from one call to the next.
		mEdit = mSp.edit();
	}

	public SPUtils(Context context)
	{
		this(context, PreferenceManager.getDefaultSharedPreferences(context));
	}

	public SPUtils(Context context, String sharedPreferenceName)
	{
		// MODE_MULTI_PROCESS lets changes made by other processes be reloaded when the preferences
		// are fetched again.
		this(context, context.getSharedPreferences(sharedPreferenceName, Context.MODE_MULTI_PROCESS));
	}

	public void setValue(String key, boolean value)
	{
		mEdit.putBoolean(key, value);
		// commit() writes on the calling thread and returns whether it succeeded; that result is
		// not checked here.
		mEdit.commit();
	}

	public void setValue(int key, boolean value)
	{
		// The int key is a string resource id, and its text becomes the preference key, so the id
		// and string overloads read and write the same entry.
		setValue(mContext.getString(key), value);
	}

	public void setValue(String key, float value)
	{
		mEdit.putFloat(key, value);
		mEdit.commit();
	}

	public void setValue(int key, float value)
	{
		setValue(mContext.getString(key), value);
	}

	public void setValue(String key, int value)
	{
		mEdit.putInt(key, value);
		mEdit.commit();
	}

	public void setValue(int key, int value)
	{
		setValue(mContext.getString(key), value);
	}

	public void setValue(String key, long value)
	{
		mEdit.putLong(key, value);
		mEdit.commit();
	}

	public void setValue(int key, long value)
	{
		setValue(mContext.getString(key), value);
	}

	public void setValue(String key, String value)
	{
		mEdit.putString(key, value);
		mEdit.commit();
	}

	public void setValue(int key, String value)
	{
		setValue(mContext.getString(key), value);
	}

	public boolean getValue(String key, boolean value)
	{
		// The second argument is the default returned when the key is absent; reading a key that
		// was stored with another type throws ClassCastException.
		return mSp.getBoolean(key, value);
	}

	public boolean getValue(int key, boolean value)
	{
		return getValue(mContext.getString(key), value);
	}

	public float getValue(String key, float value)
	{
		return mSp.getFloat(key, value);
	}

	public float getValue(int key, float value)
	{
		return getValue(mContext.getString(key), value);
	}

	public int getValue(String key, int value)
	{
		return mSp.getInt(key, value);
	}

	public int getValue(int key, int value)
	{
		return getValue(mContext.getString(key), value);
	}

	public long getValue(String key, long value)
	{
		return mSp.getLong(key, value);
	}

	public long getValue(int key, long value)
	{
		return getValue(mContext.getString(key), value);
	}

	public String getValue(String key, String value)
	{
		return mSp.getString(key, value);
	}

	public String getValue(int key, String value)
	{
		return getValue(mContext.getString(key), value);
	}

	public void remove(String key)
	{
		mEdit.remove(key);
		mEdit.commit();
	}

	public void clear()
	{
		// Removes every key in this preferences file, not only those written through this object.
		mEdit.clear();
		mEdit.commit();
	}
}
