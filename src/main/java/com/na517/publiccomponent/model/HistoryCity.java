/*
 * Realm model of a city record tied to a user number, with Chinese and English names, spelling
 * forms, province, level, code, country code, business type, a time value and a counter. Each
 * public getter and setter goes through a realmGet$ or realmSet$ method. This class implements
 * those on its own fields, and for a managed object Realm's generated proxy subclass overrides
 * them to read and write the database row. Callers should therefore use the accessors rather than
 * the public fields, which a managed proxy does not fill. countryCode has only its
 * realmGet$/realmSet$ pair and no plain getter or setter.
 */
package com.na517.publiccomponent.model;

import io.realm.RealmObject;
import io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class HistoryCity extends RealmObject implements Serializable,
        com_na517_publiccomponent_model_HistoryCityRealmProxyInterface {


    /**
     * Realm takes column names from these field names, so renaming a field, including the
     * spellings provice and leveal, changes the stored schema.
     */
    public String nextAreaName;

    public String getNextAreaName() {
        return realmGet$nextAreaName();
    }

    public void setNextAreaName(String nextAreaName) {
        realmSet$nextAreaName(nextAreaName);
    }

    /**
     * 用户编号
     */
    public String userNo;

    public String getUserNo() {
        return realmGet$userNo();
    }

    public void setUserNo(String userNo) {
        realmSet$userNo(userNo);
    }

    /**
     * 当前的TIME
     */
    public long currentTime;
    /**
     * 用来统计总次数的
     */
    public int count;
    /**
     * 中文
     */
    public String cname;
    /**
     * 城市所属省
     */
    public String provice;
    public String qyp;
    /**
     * 简拼
     */
    public String jpy;
    /**
     * 评级
     */
    public int leveal;
    /**
     * 城市三字码
     */
    public String code;
    /**
     * 国家编码
     */
    public String countryCode;

    /**
     * bizType is a String here, while MiddleWareCity stores it as an int, so moving a value
     * between the two needs a conversion.
     */
    public String getBizType() {
        return realmGet$bizType();
    }

    public void setBizType(String bizType) {
        realmSet$bizType(bizType);
    }

    /**
     * 业务类型
     */
    public String bizType;

    /**
     * 是否是商务城市
     */
    public boolean isBusinessCity;

    public boolean isBusinessCity() {
        return realmGet$isBusinessCity();
    }

    public void setBusinessCity(boolean businessCity) {
        realmSet$isBusinessCity(businessCity);
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    /**
     * The counter is stored and returned as given. Nothing in this class increments it.
     */
    public int getCount() {
        return realmGet$count();
    }

    public void setCount(int count) {
        realmSet$count(count);
    }

    /**
     * The long value is stored unchanged. This class never sets or compares it on its own.
     */
    public long getCurrentTime() {
        return realmGet$currentTime();
    }

    public void setCurrentTime(long currentTime) {
        realmSet$currentTime(currentTime);
    }

    /**
     * 英文
     */
    public String ename;

    public String getEname() {
        return realmGet$ename();
    }

    public void setEname(String ename) {
        realmSet$ename(ename);
    }

    public int id;

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * Realm's proxy subclass passes the instanceof check and gets its object context injected. A
     * plain new HistoryCity() skips this and stays unmanaged, keeping its values in its own
     * fields.
     */
    public HistoryCity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCname() {
        return realmGet$cname();
    }

    public void setCname(String cname) {
        realmSet$cname(cname);
    }

    public String getProvice() {
        return realmGet$provice();
    }

    public void setProvice(String provice) {
        realmSet$provice(provice);
    }

    public String getQyp() {
        return realmGet$qyp();
    }

    public void setQyp(String qyp) {
        realmSet$qyp(qyp);
    }

    public String getJpy() {
        return realmGet$jpy();
    }

    public void setJpy(String jpy) {
        realmSet$jpy(jpy);
    }

    /**
     * The public names are getLevel and setLevel, while the field and the Realm accessors keep the
     * leveal spelling.
     */
    public int getLevel() {
        return realmGet$leveal();
    }

    public void setLevel(int leveal) {
        realmSet$leveal(leveal);
    }

    /**
     * These realmGet$/realmSet$ bodies define the unmanaged behaviour. Each returns or assigns the
     * matching field without checks, so null strings and any numeric value pass through.
     */
    @Override
    public String realmGet$bizType() {
        return bizType;
    }

    @Override
    public String realmGet$cname() {
        return cname;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public long realmGet$currentTime() {
        return currentTime;
    }

    @Override
    public String realmGet$ename() {
        return ename;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isBusinessCity() {
        return isBusinessCity;
    }

    @Override
    public String realmGet$jpy() {
        return jpy;
    }

    @Override
    public int realmGet$leveal() {
        return leveal;
    }

    @Override
    public String realmGet$nextAreaName() {
        return nextAreaName;
    }

    @Override
    public String realmGet$provice() {
        return provice;
    }

    @Override
    public String realmGet$qyp() {
        return qyp;
    }

    @Override
    public String realmGet$userNo() {
        return userNo;
    }

    @Override
    public void realmSet$bizType(String bizType) {
        this.bizType = bizType;
    }

    @Override
    public void realmSet$cname(String cname) {
        this.cname = cname;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public void realmSet$countryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void realmSet$currentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public void realmSet$ename(String ename) {
        this.ename = ename;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isBusinessCity(boolean isBusinessCity) {
        this.isBusinessCity = isBusinessCity;
    }

    @Override
    public void realmSet$jpy(String jpy) {
        this.jpy = jpy;
    }

    @Override
    public void realmSet$leveal(int leveal) {
        this.leveal = leveal;
    }

    @Override
    public void realmSet$nextAreaName(String nextAreaName) {
        this.nextAreaName = nextAreaName;
    }

    @Override
    public void realmSet$provice(String provice) {
        this.provice = provice;
    }

    @Override
    public void realmSet$qyp(String qyp) {
        this.qyp = qyp;
    }

    @Override
    public void realmSet$userNo(String userNo) {
        this.userNo = userNo;
    }
}
