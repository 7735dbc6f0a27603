/*
 * Provides a log path on the external storage root and a writeCarData that always returns at once,
 * because isCarFileOpen is false and nothing here sets it.
 */
package com.lanvedor.utils;

import android.os.Environment;

public class CarFileUtil {
    private static boolean isCarFileOpen = false;

    public static final String path = Environment.getExternalStorageDirectory().getPath()+"/517Car.txt";

    public CarFileUtil() {
    }

    /**
     * 写车务日志,当前不做任何输出
     *
     * @param msg
     */
    public static void writeCarData(String msg) {
        if (!isCarFileOpen) {
            return;
        }
    }


}
