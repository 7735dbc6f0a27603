/*
 * One cached frequent-passenger row, stored through CacheDataSupport. Each public field maps to a
 * column.
 */
package com.lanvedor.model;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;

/**
 * 常用联系人缓存表
 */
public class userCommonPassengersTable extends CacheDataSupport {
    @Row(keyId = true)
    public String keyID;
    public String enterpriseNO;
    public String userNO;
    public String staffNO;
    public String passengerNameCh;
    public int passengerGender;
    public String passengerPhone;
    public String passengerEmail;
    public String deptNO;
    public String deptName;
    public int isSeniorExecutive;
    public int travelType;
    public int passengerSource;
}
