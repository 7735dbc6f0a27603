/*
 * Cache-table row for one permission-range entry; the four dataType codes match the four lists of
 * OutQueryStaffRangeRightVo, so all four lists fit in one table.
 */
package com.lanvedor.business.addressBook.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

/**
 * 员工权限范围缓存表
 */
public class operateRightTable extends CacheDataSupport {
    /**
     * keyID is the row key, so rows need distinct keys.
     */
    @Row(keyId = true)
    public String keyID;
    public String companyNO;
    public String no;//部门或员工编号
    public String name;
    public int noType;//0 员工，1 部门
    public int isSubDept;
    public int isSubStaff;
    public int dataType;//0 查看白名单，1 查看黑名单，2 管理白名单，3 管理黑名单
}
