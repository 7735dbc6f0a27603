/*
 * Scopes the external-contact list to a TMC, company and staff member. isoriginal is a plain int
 * that defaults to 0.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 外部联系人列表查询入参
 */
public class OuterContactListRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    public String tmcno;
    /** 公司编号 */
    public String companyno;
    public String companyname;
    public String staffno;
    public int isoriginal;
}
