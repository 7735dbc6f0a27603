/*
 * Named permission groups, each an array passed as one of the varargs groups to
 * PermissionUtils.requestPermission.
 */
package com.tools.common.permission;

import android.Manifest;

/**
 * 运行时权限分组
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {

        private Group() {
        }

        public static final String[] CAMERA = new String[]{Manifest.permission.CAMERA};
    }
}
