/*
 * Cache row for one recently used contact, with keyID as primary key through @Row(keyId = true).
 * Rows are separated by user number, company number and travel type.
 */
package com.na517.selectpassenger.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

/**
 * 最近联系人缓存表
 */
public class CommonContactTable extends CacheDataSupport {
    @Row(keyId = true)
    public String keyID;
    public String userNO;
    public String commonContactName;
    public String commonContactPhone;
    public String commonContactEmail;
    public String enterpriseNumber;//公司编号
    public String travelType;//0因公 1因私
    public int useTimes;//使用次数
}
