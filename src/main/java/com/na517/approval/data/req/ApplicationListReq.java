/*
 * Request body for the application list query, written by fastjson under the wire keys in
 * @JSONField. Besides filters on company, status, apply type and staff, it carries a paging
 * cursor: lastApplicationInfoID and applicationTime hold the last row loaded, alongside pageNumber
 * and pageSize. The int and boolean fields have no defaults other than queryTrip, so they are sent
 * as 0 or false unless set.
 */
package com.na517.approval.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApplicationListReq implements Serializable {
    /**
     * 公司ID
     */
    @JSONField(name = "companyID")
    public String companyID;
    /**
     * 公司名称
     */
    @JSONField(name = "companyName")
    public String companyName;
    /**
     * 申请状态
     * -1 全部，11 待提交，2  运营待审核，16 出差中，4 待消费，88 已完结
     */
    @JSONField(name = "applicationStatus")
    public String applicationStatus;
    /**
     * 申请类型 1-新版：交通、酒店/2-旧版：交通/3-旧版：酒店/4-新版：出差申请/5-新版：请假申请
     */
    @JSONField(name = "applyType")
    public String applyType;
    /**
     * 申请人名称
     */
    @JSONField(name = "staffName")
    public String staffName;
    /**
     * 申请人ID
     */
    @JSONField(name = "staffID")
    public String staffID;
    /**
     * 搜索条件 Hash Key
     */
    @JSONField(name = "condition")
    public String condition;
    /**
     * 游标(上次加载最底部的数据ID)
     */
    @JSONField(name = "lastApplicationInfoID")
    public String lastApplicationInfoID;
    /**
     * 游标(上次加载最底部的数据时间值)
     */
    @JSONField(name = "applicationTime")
    public String applicationTime;
    /**
     * 页码，默认0
     */
    @JSONField(name = "pageNumber")
    public int pageNumber;
    /**
     * 请求页大小
     */
    @JSONField(name = "pageSize")
    public int pageSize;
    /**
     * 如果是待出行其它页面都传1，如果是已完成页面传2
     */
    @JSONField(name = "queryPurpose")
    public int queryPurpose;
    /**
     * 出行状态：1.出行中  2.出行已完成（只要queryPurpose=2的时候才有用）
     */
    @JSONField(name = "subPurpose")
    public int subPurpose;
    /**
     * 是否需要返回角标
     */
    @JSONField(name = "returnNum")
    public boolean returnNum;

    public int queryTrip = 0;//标记是否是查询行程的类型
}
