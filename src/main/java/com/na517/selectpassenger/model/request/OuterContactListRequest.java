/*
 * Query parameters for one page of external contacts, filtered by company, staff, department, TMC,
 * travel type and source type. pageIndex and pageSize are plain ints that stay 0 unless set, and
 * isoriginal is sent as isOriginal.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public  class OuterContactListRequest implements Serializable{
    @JSONField(name = "travelType")
    public int travelType;
    @JSONField(name = "pageIndex")
    public int pageIndex;
    @JSONField(name = "pageSize")
    public int pageSize;
    @JSONField(name = "outContactsSourceType")
    public int outContactsSourceType;
    @JSONField(name = "isOriginal")
    public int isoriginal;
    @JSONField(name = "companyNO")
    public String companyno;
    @JSONField(name = "staffNo")
    public String staffno;
    @JSONField(name = "deptNO")
    public String deptno;
    @JSONField(name = "tmcNo")
    public String tmcno;
    @JSONField(name = "companyName")
    public String companyname;
}
