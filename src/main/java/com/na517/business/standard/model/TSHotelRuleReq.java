/*
 * Request for a hotel standard check covering city, zone, dates, hotel, room, rate plan, price
 * details, booking mode, an optional travel partner object and the list of staff to judge.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

public class TSHotelRuleReq extends BaseStandardModel {

    public String cityN;
    /**
     * "zoneName": "石景山区"
     */
    public String zoneName;
    public String tmcId;
    /**
     * serialize = false keeps this flag, like standardType below, out of the JSON that fastjson
     * writes, so it is used only on this side.
     */
    @JSONField(serialize = false)
    public boolean isHasOutPassenger;

    public String deptId;
    public String beginD;
    public String endD;
    public int travelT;
    public String hotelID;
    public String roomID;
    // 是否点了跨部门出差
    public boolean isSpelling;
    public TravelPartner travelPartner;
    public String comId;
    public String ratePlanID;
    // 渠道ID
    public int channelID;
    // 协议价
    public int coopH;
    // 单位： 1：元 2:美元
    public int priceType;
    /**
     * 房价，市场价，如果是携程则传携程总价
     */
    public double price;
    /**
     * 适用于携程的总价，携程其他则传0
     */
    public double totalPrice;
    /**
     * AgentBook=0，代理预订 AgentBook=1,自助预订
     */
    public int isAgentBook;
    /**
     * 星级参数 3,4,5
     */
    public String hotelStarType;

    public int isOperatorBookControl;

    public String code;

    // 前台无需请求此参数 默认由其他方法已经获取,且该参数前后台差别比较多(前台为0，1 后台为0高于标准、1低于标准)
    @JSONField(serialize = false)
    public int standardType;

    // 1 需要判断商旅经理1低于标准、2高于标准
    public int orderType = 0;

    /**
     * Each entry is a TSHotelStaffRequest, whose own non-serialized fields are likewise dropped
     * when this request is written.
     */
    public ArrayList<TSHotelStaffRequest> staffs;

    public static class TravelPartner {
        public String staffID;
        public String staffName;
    }

}
