/*
 * Identifies the user, staff member, company and tmcNo whose staff and contact data is requested.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

/**
 * 员工及通信录数据请求参数
 */
public class StaffAndContactRequest implements Serializable {
    public String userNo;
    public String staffNo;
    public String compNo;
    public String tmcNo;
}
