/*
 * One letter group of staff without accounts; OpenAccountPresent parses a JSON array of these and
 * passes the groups to IOpenAccount.
 */
package com.lanvedor.business.addressBook.model;

import com.lanvedor.business.addressBook.response.StaffInfoBo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 未开户员工，按姓名首字母分组
 */
public class OpenAccountModel implements Serializable {
    public String firstLetter;//首字母
    public ArrayList<StaffInfoBo> staffInfoBoList;//该组员工
}
