/*
 * Reports whether any of a set of runtime permissions is not yet granted, checking each against
 * the application context.
 */
package com.tools.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Description [检查权限是否已授予]
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 是否缺少其中任一权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Returns at the first missing permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
