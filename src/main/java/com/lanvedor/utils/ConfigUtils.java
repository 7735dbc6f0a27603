/*
 * Reads and writes user settings through SPUtils under two file names. The user name comes from
 * user_info through one SPUtils built at class load from the application instance, so getUserName
 * ignores its context argument. The default city and the first-launch flag live in file_car_info,
 * which is opened anew from the given context on each call; missing values read as "" and 0.
 */
package com.lanvedor.utils;

import android.content.Context;

import com.lanvedor.Na517Application;

public class ConfigUtils {
    public static final String FILE_NAME_USER_INFO = "user_info";

    public static final String USER_NAME = "userName";
    public static final String HISTORY_CITY = "history_city";

    public static final String DEFAULT_CITY = "defaultCity";
    public static final String IS_FIRST_LAUNCHER = "isFirstLauncher";
    public static final String FILE_CAR_INFO = "file_car_info";

    private final static SPUtils UTILS = new SPUtils(Na517Application.getInstance(), FILE_NAME_USER_INFO);


    public static synchronized String getUserName(Context context) {
        return UTILS.getValue(USER_NAME, "");
    }

    public static void setDefaultCity(Context context, String city) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        spUtils.setValue(DEFAULT_CITY, city);
    }

    public static String getDefaultCity(Context context) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        return spUtils.getValue(DEFAULT_CITY, "");
    }

    public static void setIsFistLauncher(Context context, int isFistLauncher) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        spUtils.setValue(IS_FIRST_LAUNCHER, isFistLauncher);
    }

    public static int getIsFirstLauncher(Context context) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
       return spUtils.getValue(IS_FIRST_LAUNCHER, 0);
    }


}
