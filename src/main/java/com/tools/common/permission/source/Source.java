package com.tools.common.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Source package absolute some source, used to get Context and start Activity.
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * Return true if the user has previously denied the request.
     */
    public final boolean isShowRationalePermission(String permission) {
        // Runtime permissions start at API 23, so on earlier releases there is never a rationale
        // to show and the answer is always false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false;

        // Looked up by reflection so the call compiles against SDKs without this method.
        PackageManager pkManager = getContext().getPackageManager();
        Class<? extends PackageManager> pkManagerClass = pkManager.getClass();
        try {
            // getMethod finds public methods only, so the lookup covers the method declared on
            // PackageManager or its runtime subclass.
            Method method = pkManagerClass.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) method.setAccessible(true);
            return (Boolean) method.invoke(pkManager, permission);

        } catch (Exception e) {
            // Any failure, from a missing method to an exception inside the call, is reported as
            // false.
            return false;
        }

    }
}
