/*
 * Reads and writes strings and string sets in the private preferences file "userID". It also keeps
 * a list of recent cities under "TravelCommomCity" as one colon-separated string, newest first.
 * Each method opens the file itself, so callers pass only a Context. Writes use commit, which
 * saves synchronously before returning.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

public class SharedPreferenceHelper {

    /**
     * sharedPrefrence字符串数据
     */
    public static void preserveData(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * sharedPrefrence字符串集合数据
     */
    public static void preserveData(Context context, String key, HashSet<String> value) {
        SharedPreferences pref = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    /**
     * 保存常用城市，新城市放在最前面
     */
    public static void preserveCity(Context context, String value) {
        String key = "TravelCommomCity";
        SharedPreferences pref = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        // An absent key reads as the empty string, which takes the else branch and stores the
        // value alone.
        String cities = pref.getString(key, "");
        if (!"".equals(cities)) {
            // Any exception, such as from a null value in equals, is swallowed, and nothing is
            // written.
            try {
                // Example: with "B:A:C" stored and value "A", the match at index 1 leaves "B:C"
                // and "A:B:C" is written; value "D" matches nothing and "D:B:A:C" is written. The
                // list is never trimmed.
                for (int i = 0; i < cities.split(":").length; i++) {
                    cities.split(":");
                    // A city already in the list has its entry removed before it is prepended, so
                    // it moves to the front instead of appearing twice.
                    if (value.equals(cities.split(":")[i])) {
                        String[] parts = cities.split(":");
                        StringBuilder rest = new StringBuilder();
                        for (int j = 0; j < parts.length; j++) {
                            if (j != i) {
                                if (rest.length() > 0) {
                                    rest.append(":");
                                }
                                rest.append(parts[j]);
                            }
                        }
                        cities = rest.toString();
                        break;
                    }
                }
                // If the stored list held only this city, removing it leaves "", so the value is
                // stored with no trailing colon.
                String updatedCities = "".equals(cities) ? value : value + ":" + cities;
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(key, updatedCities);
                editor.commit();
            } catch (Exception e) {
            }
        } else {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    public static void clearCommomCity(Context context) {
        SharedPreferences pref = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Only the city list is removed; other keys in the "userID" file are kept.
        editor.remove("TravelCommomCity").commit();
    }

    /**
     * sharedPrefrence字符串数据
     */
    public static String getValue(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        // Missing keys read as "", not null.
        return pref.getString(key, "");
    }


    public static HashSet<String> getHashValue(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        // Returns null when the key is absent.
        return (HashSet<String>) pref.getStringSet(key, null);
    }

    /**
     * sharedPrefrence字符串数据
     * TravelCommomCity
     */
    public static String getValue(Context context) {
        SharedPreferences pref = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        // Reads the list that preserveCity writes; split on ":" to get the cities, newest first.
        return pref.getString("TravelCommomCity", "");
    }

}
