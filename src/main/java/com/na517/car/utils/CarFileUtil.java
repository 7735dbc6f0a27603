/*
 * Holds a log file path under external storage and the write method the shuttle search calls.
 */
package com.na517.car.utils;

import android.os.Environment;

public class CarFileUtil {
    public static final String path = Environment.getExternalStorageDirectory()
            .getPath()+"/517Car.txt";
    private static boolean isCarFileOpen = false;

    public static void writeCarData(final String message) {
    }
}
