/*
 * Cache row for one staff identity document, with keyID as primary key; staffNO names the staff
 * member who owns it.
 */
package com.na517.selectpassenger.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

/**
 * 员工证件缓存表
 */
public class IdentyCardTable extends CacheDataSupport {
    @Row(keyId = true)
    public String keyID;
    public String subKey;//子键
    public String staffNO;
    public String cardID;
    public String cardNO;//证件号
    public int cardType;//证件类型
    public String cardTypeName;
}
