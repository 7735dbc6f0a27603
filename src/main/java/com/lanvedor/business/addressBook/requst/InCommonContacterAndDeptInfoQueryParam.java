/*
 * Query key for the address-book home page, obtained from
 * IBuisnessAddressBookView.getAddressBookDataRequestParam.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

/**
 * 常用部门及常用联系人查询参数
 */
public class InCommonContacterAndDeptInfoQueryParam implements Serializable {
    public String companyNo;
    public String StaffNo;
    public String tMCNumber;
    public String userNO;
}
