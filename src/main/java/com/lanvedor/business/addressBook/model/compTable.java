/*
 * Cache-table row for a company, stored through CacheDataSupport under keyID.
 */
package com.lanvedor.business.addressBook.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

/**
 * 公司缓存表
 */
public class compTable extends CacheDataSupport {
    /**
     * keyID is the row key, so two rows must not share it.
     */
    @Row(keyId = true)
    public String keyID;
    public String companyNO;
    public String companyName;
}
