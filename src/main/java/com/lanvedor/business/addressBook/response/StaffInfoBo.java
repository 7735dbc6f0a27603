/*
 * Staff entry in an OpenAccountModel letter group; openAccount reads only staffNO, and the other
 * fields are for the list.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * 未开户员工
 */
public class StaffInfoBo implements Serializable {
    public String staffNO;
    public String name;
    public String namePY;//拼音
    public String englishName;
    public String deptName;
    public boolean isChecked;//列表中是否选中
}
