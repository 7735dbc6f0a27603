package com.na517.car.model;

import java.io.Serializable;

/**
 * @description 礼遇特快专车 司机列表model
 */
public class DriverInfoListModel implements Serializable{
    /**司机名字*/
    public String driverName;
    /**车牌号*/
    public String plateNumber;
    /**车型*/
    public String carType;
    /**车级别*/
    public String carLevel;
    /** 距离，单位米*/
    public int distance;
    /**司机评分*/
    public float driverLevel;
    /**等待时间*/
    public int waitingTime;
    /**等待状态文本*/
    public String distanceWrongMsg;
    /**司机头像*/
    public String driverPicture;
    /**车标签*/
    public String label;
    /**平台icon*/
    public String imgSrc;
    /**预计时间*/
    public long leftTime;

    /**
     * Every field except isCheck is filled from the server. isCheck is local selection state.
     */
    public String buyOrderId;

    public int platId;

    /**
     * Same spelled name as in NearByPlatformModel. Keep it unchanged so values map across.
     */
    public String plantformIconUrl;
    /**平台名*/
    public String platName;

    //以上为server返回字段
    public boolean isCheck; // 是否被选中

}
