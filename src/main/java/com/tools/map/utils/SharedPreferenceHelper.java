/*
 * Small static helpers that store and read strings, booleans and string sets in the private
 * preferences file named "userID". Each write opens an editor and commits it synchronously, and
 * the reads supply defaults for keys that are missing.
 */
package com.tools.map.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

public class SharedPreferenceHelper {

    public static void preserveData(Context context, String key, String value) {
        // Every method uses the same file name, so all keys share one namespace.
        SharedPreferences.Editor preferences = context.getSharedPreferences("userID",
                Context.MODE_PRIVATE).edit();
        preferences.putString(key, value);
        preferences.commit();
    }

    /**
     * The Boolean is unboxed by putBoolean, so a null value throws NullPointerException.
     */
    public static void preserveBooleanData(Context context, String key, Boolean aBoolean) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("userID",
                Context.MODE_PRIVATE).edit();
        preferences.putBoolean(key, aBoolean);
        preferences.commit();
    }

    public static void preserveData(Context context, String key, HashSet<String> value) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("userID",
                Context.MODE_PRIVATE).edit();
        preferences.putStringSet(key, value);
        preferences.commit();
    }

    public static String getValue(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("userID",
                Context.MODE_PRIVATE);

        // A missing key yields the empty string rather than null.
        return preferences.getString(key, "");
    }

    public static boolean getBooleanValue(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("userID",
                Context.MODE_PRIVATE);

        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    public static String getValue(Context context) {
        // Shortcut that reads the string stored under the key "TravelCommomCity".
        return getValue(context, "TravelCommomCity");
    }

}
