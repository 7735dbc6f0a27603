package com.na517.publiccomponent.napplicationForm.config;

import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * The permission-check result arrives with two adjacent booleans, isInterrupt then
 * noPermissionIds, so argument order matters.
 */
public interface ApplicationReserveCallback extends BaseView {
    /**
     * 监测预定权限回调
     *
     * @param passengers       无权限乘机人列表
     * @param isInterrupt      是否需要打断
     * @param tips             提示语
     * @param abnormalCheckOut 异常结账人
     */
    void notifyCheckBookingPermissionStaffInfos(List<CommonPassenger> passengers,
                                                boolean isInterrupt, boolean noPermissionIds, String tips, String abnormalCheckOut);

    void notifyCheckBookingPermissionStaffInfosFail();
}
