/*
 * Cache row for one staff member: company and department placement, position and major position,
 * contact data and name forms. keyID is the primary key, and subKey is a second key field.
 */
package com.na517.selectpassenger.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

import java.util.List;

/**
 * 员工缓存表
 */
public class StaffTable extends CacheDataSupport {
    @Row(keyId = true)
    public String keyID;
    public String subKey;//子键
    public String companyNO;
    public String staffNO;
    public String staffName;
    public String aliasName;//英文名
    public String staffPy;//姓名拼音
    public String userNO;
    public String phone;
    public String email;
    public int gender;//1男
    public String birthDay;
    public int isSeniorExecutive;//是否高管
    public String displayName;
    public String deptNO;
    public String deptName;
    public String positionNO;
    public String positionName;
    public String majorPositionNO;
    public String majorPositionName;
    /**
     * With ignore = true this list is not a column of the table; it holds the IdentyCardTable rows
     * for the same staff member.
     */
    @Row(ignore = true)
    public List<IdentyCardTable> identyCardTableList;
}
