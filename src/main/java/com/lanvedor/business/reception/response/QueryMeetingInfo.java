/*
 * Meeting-room record shared by query results and add/modify requests. Capacity is held as a
 * String. Unlike the hotel and restaurant records, it has no coordinates and no addUser or
 * modifyUser fields.
 */
package com.lanvedor.business.reception.response;

import com.lanvedor.model.BaseCarModel;

import java.util.ArrayList;

/**
 * 接待会议室，查询返回与新增/修改入参共用
 */
public class QueryMeetingInfo extends BaseCarModel {
    private static final long serialVersionUID = 1L;

    public String keyID;
    public String companyNo;
    public String companyName;
    /** 会议室名称 */
    public String meetingName;
    /** 会议室所在办公区 */
    public String meetingOfficeArea;
    /** 容纳人数 */
    public String meetingRoomAccommNum;
    /** 客户经理 */
    public String customerManager;
    /** 联系手机 */
    public String linkPhone;
    /** 联系座机 */
    public String linkTel;
    public ArrayList<LabelValueVo> labelValus;
}
