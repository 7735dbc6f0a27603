/*
 * Contract for the page that loads reception records: the page supplies query parameters, receives
 * a raw list whose element type depends on the reception kind, and shows or hides a loading
 * dialog.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateManageInfoRequest;

import java.util.ArrayList;

/**
 * 查询接待信息（餐厅、酒店、车辆、会议室）的页面接口
 */
public interface IBuinessQueryReceptionInfomation {
    /**
     * 查询接待信息的入参
     */
    public OperateManageInfoRequest getQueryReceptionInfomationRequestParam();

    /**
     * 查到的接待信息，元素类型随接待类型而定
     */
    public void notifyReceptionInfomationList(ArrayList list);

    public void showLoadingDialog();

    public void dismissLoadingDialog();
}
