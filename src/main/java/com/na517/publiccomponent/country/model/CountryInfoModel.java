/*
 * Holds one country entry (dialing code, Chinese and English names, pinyin, short country code,
 * open status and heat) as a Realm object that is also Serializable. Each public getter and setter
 * goes through the matching realmGet$/realmSet$ accessor rather than the field. A Realm-generated
 * proxy that overrides those accessors therefore reads and writes the database, while an unmanaged
 * instance, such as one parsed from JSON, simply uses the plain fields.
 */
package com.na517.publiccomponent.country.model;

import io.realm.RealmObject;
import io.realm.com_na517_publiccomponent_country_model_CountryInfoModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 国家端口Model类
 * 映射国家信息
 */
public class CountryInfoModel extends RealmObject implements Serializable,
        com_na517_publiccomponent_country_model_CountryInfoModelRealmProxyInterface {

    /**
     * These fields hold values only for unmanaged instances. A managed proxy serves the same data
     * through its overridden accessors, so other code should read them through the getters.
     */
    private String countryId; // NOSONAR 国家ID
    private int code;           // 国家电话区号
    private String cn;          // 国家中文名
    private String en;          // 国家英文名
    private String py;          // 国家中文拼音
    private String country;     // 国家英文简写
    private int open;            // 开通状态
    private int heat;           // 热度

    /**
     * Only a Realm proxy subclass passes this instanceof check, and it binds itself to the Realm
     * context being built. A plain new CountryInfoModel() skips this step and stays unmanaged.
     */
    public CountryInfoModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$code instead of the field so that a managed proxy returns the stored
     * value. Every getter and setter below follows the same rule.
     */
    public int getCode() {
        return realmGet$code();
    }

    public void setCode(int code) {
        this.realmSet$code(code);
    }

    public String getCn() {
        return realmGet$cn();
    }

    public void setCn(String cn) {
        this.realmSet$cn(cn);
    }

    public String getEn() {
        return realmGet$en();
    }

    public void setEn(String en) {
        this.realmSet$en(en);
    }

    public String getPy() {
        return realmGet$py();
    }

    public void setPy(String py) {
        this.realmSet$py(py);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        this.realmSet$country(country);
    }

    public int getOpen() {
        return realmGet$open();
    }

    public void setOpen(int open) {
        this.realmSet$open(open);
    }

    public String getCountryId() {
        return realmGet$countryId();
    }

    public void setCountryId(String countryId) {
        this.realmSet$countryId(countryId);
    }

    public int getHeat() {
        return realmGet$heat();
    }

    public void setHeat(int heat) {
        this.realmSet$heat(heat);
    }

    /**
     * These accessors are required by the proxy interface. On an unmanaged object they read and
     * write the fields directly; a managed proxy overrides them.
     */
    @Override
    public String realmGet$cn() {
        return cn;
    }

    @Override
    public int realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$countryId() {
        return countryId;
    }

    @Override
    public String realmGet$en() {
        return en;
    }

    @Override
    public int realmGet$heat() {
        return heat;
    }

    @Override
    public int realmGet$open() {
        return open;
    }

    @Override
    public String realmGet$py() {
        return py;
    }

    @Override
    public void realmSet$cn(String cn) {
        this.cn = cn;
    }

    @Override
    public void realmSet$code(int code) {
        this.code = code;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$countryId(String countryId) {
        this.countryId = countryId;
    }

    @Override
    public void realmSet$en(String en) {
        this.en = en;
    }

    @Override
    public void realmSet$heat(int heat) {
        this.heat = heat;
    }

    @Override
    public void realmSet$open(int open) {
        this.open = open;
    }

    @Override
    public void realmSet$py(String py) {
        this.py = py;
    }
}
