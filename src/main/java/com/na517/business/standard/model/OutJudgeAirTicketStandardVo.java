package com.na517.business.standard.model;

import java.io.Serializable;
import java.util.List;

/**
 * isOver, isOpen, state and isPassengerOverRange are boxed, so null means the value was never set.
 */
public class OutJudgeAirTicketStandardVo implements Serializable {
    public boolean isDefault;
    /**
     * 是否超标
     */
    public Integer isOver;
    public List<AirTicketStandardOverVo> airTicketStandardOverVos;
    /**
     * 是否超标 1 有标准 2 未设置标准 3 超标
     */
    public Integer isOpen;
    /**
     * state=1 提交订单 state=2跳转到提交订单 state=3跳转到申请单，并弹框提示 state=4
     * 直接跳转到申请单，不弹框提示
     */
    public Integer state;

    public Integer dialogType;
    public String dialogMsg;
    /**
     * 0:没有超标 1:超其他标准 2：超员工标准
     */
    public Integer isPassengerOverRange;
}
