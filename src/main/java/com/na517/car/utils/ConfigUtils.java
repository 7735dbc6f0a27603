/*
 * Saves and reads the default city and a first-launch flag in the SPUtils store named by
 * FILE_CAR_INFO. Each call opens its own SPUtils on that same file, so a setter and a later getter
 * share values only through that store and need no instance of this class.
 */
package com.na517.car.utils;

import android.content.Context;

import com.tools.common.util.SPUtils;

/**
 * @Describe this class is used to save config like the history city and so on
 */
public class ConfigUtils {
    public static final String HISTORY_CITY = "history_city";
    public static final String DEFAULT_CITY = "defaultCity";
    public static final String USER_NAME = "userName";
    public static final String IS_FIRST_LAUNCHER = "isFirstLauncher";
    public static final String FILE_CAR_INFO = "file_car_info";
    public static final String FILE_NAME_USER_INFO = "user_info";

    public static void setDefaultCity(Context context, String city) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        spUtils.setValue(DEFAULT_CITY, city);
    }

    public static String getDefaultCity(Context context) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        // Returns the empty string when no default city has been saved yet.
        return spUtils.getValue(DEFAULT_CITY, "");
    }

    public static void setIsFistLauncher(Context context, int isFistLauncher) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        spUtils.setValue(IS_FIRST_LAUNCHER, isFistLauncher);
    }

    public static int getIsFirstLauncher(Context context) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        // Returns 0 until setIsFistLauncher has stored a value, so callers can treat 0 as the
        // unset state.
        return spUtils.getValue(IS_FIRST_LAUNCHER, 0);
    }
}
