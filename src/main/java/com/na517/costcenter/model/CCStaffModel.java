/*
 * Staff entry used both in requests (CCCostCenterReq, CCDefaultCostCenterReq) and in
 * CCCostCenterModel.staffModels. isCheck and isHotelAllPrice hold selection state beside the
 * identifying fields.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 成本中心适用的员工
 */
public class CCStaffModel implements Serializable {
    public String staffNo;
    public String staffName;
    public String outId;
    public String applicationId;
    public double actualPrice;
    /**
     * 是否选中为该成本中心的适用人员
     */
    public boolean isCheck;
    /**
     * 酒店：该员工的费用已全部分摊
     */
    public boolean isHotelAllPrice;
}
