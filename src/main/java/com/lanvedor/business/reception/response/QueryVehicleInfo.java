/*
 * Vehicle record shared by query results and add/modify requests. Its contact fields have the same
 * shape as QueryMeetingInfo's, and like that record it has no coordinates and no addUser or
 * modifyUser fields.
 */
package com.lanvedor.business.reception.response;

import com.lanvedor.model.BaseCarModel;

import java.util.ArrayList;

/**
 * 接待车辆，查询返回与新增/修改入参共用
 */
public class QueryVehicleInfo extends BaseCarModel {
    private static final long serialVersionUID = 1L;

    public String keyID;
    public String companyNo;
    public String companyName;
    /** 车辆类型 */
    public String carName;
    /** 车牌号 */
    public String carLicensePlate;
    /** 客户经理 */
    public String customerManager;
    /** 联系手机 */
    public String linkPhone;
    /** 联系座机 */
    public String linkTel;
    public ArrayList<LabelValueVo> labelValus;
}
