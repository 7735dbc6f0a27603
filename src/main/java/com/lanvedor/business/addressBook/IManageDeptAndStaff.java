/*
 * Callbacks for a department and staff management screen: the department and staff data as a raw
 * JSON string or an error message, the current staff member's permission ranges, and the loading
 * dialog.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;

/**
 * 管理部门及员工
 */
public interface IManageDeptAndStaff {
    /**
     * 部门及员工数据（JSON）
     */
    void notifyDeptAndStaffInfoResponse(String response);

    /**
     * 部门及员工数据获取失败
     */
    void notifyDeptAndStaffInfoError(String errorMsg);

    /**
     * 当前员工的管理权限
     */
    void notifyPermissionResonse(OutQueryStaffRangeRightVo rangeRightVo);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
