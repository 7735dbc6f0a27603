package com.tools.common.permission.callBack;

/**
 * 权限申请结果回调
 */
public interface PermissionCallBack {
    /**
     * @param hasAllPermission 申请的权限是否全部获得
     */
    void hasAllPermission(boolean hasAllPermission);
}
