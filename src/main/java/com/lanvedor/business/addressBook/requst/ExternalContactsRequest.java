/*
 * Query fields for one page of a company's external contacts; ExternalContactsResponse returns the
 * matching page, time and isend.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

/**
 * 外部联系人请求参数
 */
public class ExternalContactsRequest implements Serializable {
    public String companyno;
    public String companyname;
    public String deptno;//部门编号，逗号分隔
    public String staffno;
    public String tmcno;
    public int pageindex;//页码，从 0 开始
    public long time;//上次同步时间
}
