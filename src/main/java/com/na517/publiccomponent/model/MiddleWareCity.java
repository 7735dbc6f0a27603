/*
 * Realm model of a city entry with names, province, spelling forms, coordinates, airport name,
 * level, code, business type, address and station fields. It also has two flags marking a located
 * city and a letter-index row together with its content. Identity is the Chinese name: equals and
 * hashCode use only chineseName, so two entries with the same name but different codes count as
 * one in a set or map. As in HistoryCity, each accessor goes through a realmGet$ or realmSet$
 * method that Realm's proxy overrides on managed objects. countryCode, latitude, longitude,
 * trainStationOrWharf and isBusinessCity have no plain accessors and are reached through the
 * fields or their realmGet$/realmSet$ pair.
 */
package com.na517.publiccomponent.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_na517_publiccomponent_model_MiddleWareCityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

@RealmClass
public class MiddleWareCity extends RealmObject implements Serializable,
        com_na517_publiccomponent_model_MiddleWareCityRealmProxyInterface {

    private static final long serialVersionUID = 1L;

    public String chineseName;// 中文名,此字段唯一
    public String englishName;// 英文名
    public String countryCode;
    public String province;// 该城市所属省份
    public String qyp;
    public String jpy;// 简拼
    public double latitude;
    public double longitude;
    public String airportNameCh;// 机场名称(中文)
    public int leveal;// 城市评级
    public String code;// 国内机票三字码
    /**
     * An int here, whereas HistoryCity keeps bizType as a String.
     */
    public int bizType;// 业务类型
    public String cityAddress;
    public String trainStationOrWharf;

    public String nextAreaName;

    public boolean isBusinessCity;//是否是商务城市
    public boolean isLocation; // 是否是定位的城市
    public boolean isCharIndex; // 是否是拼音首字母
    public String charIndexContent; // 首字母表示的内容

    public String getAirportNameCh() {
        return realmGet$airportNameCh();
    }

    public void setAirportNameCh(String airportNameCh) {
        realmSet$airportNameCh(airportNameCh);
    }

    public String getChineseName() {
        return realmGet$chineseName();
    }

    public void setChineseName(String chineseName) {
        realmSet$chineseName(chineseName);
    }

    public String getEnglishName() {
        return realmGet$englishName();
    }

    public void setEnglishName(String englishName) {
        realmSet$englishName(englishName);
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
     * getLevel and setLevel map onto the field and accessors spelled leveal.
     */
    public int getLevel() {
        return realmGet$leveal();
    }

    public void setLevel(int leval) {
        realmSet$leveal(leval);
    }

    public String getCityAddress() {
        return realmGet$cityAddress();
    }

    public void setCityAddress(String cityAddress) {
        realmSet$cityAddress(cityAddress);
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public int getBizType() {
        return realmGet$bizType();
    }

    public void setBizType(int bizType) {
        realmSet$bizType(bizType);
    }

    public String getProvince() {
        return realmGet$province();
    }

    public void setProvince(String province) {
        realmSet$province(province);
    }


    public String getNextAreaName() {
        return realmGet$nextAreaName();
    }

    public void setNextAreaName(String nextAreaName) {
        realmSet$nextAreaName(nextAreaName);
    }


    public boolean isLocation() {
        return realmGet$isLocation();
    }

    public void setLocation(boolean location) {
        realmSet$isLocation(location);
    }


    public boolean isCharIndex() {
        return realmGet$isCharIndex();
    }

    public void setCharIndex(boolean charIndex) {
        realmSet$isCharIndex(charIndex);
    }

    public String getCharIndexContent() {
        return realmGet$charIndexContent();
    }

    public void setCharIndexContent(String charIndexContent) {
        realmSet$charIndexContent(charIndexContent);
    }

    /**
     * Both flags are written through realmSet$ after the context injection, so the write goes
     * through whichever accessor implementation applies to this instance.
     */
    public MiddleWareCity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$isLocation(false);
        realmSet$isCharIndex(false);
    }

    /**
     * Multiplies the name's String hash by 13, with int overflow wrapping. For chineseName "ab",
     * 3105 becomes 40365. chineseName must be non-null here because it is dereferenced directly.
     */
    @Override
    public int hashCode() {
        int result = realmGet$chineseName().hashCode();
        result *= 13;
        return result;
    }

    /**
     * Identity, null and type checks come first, then only chineseName is compared. This object's
     * name must be non-null, while a null name on the other object just gives false. Realm's proxy
     * is a subclass and passes the instanceof check, so managed and unmanaged copies of one city
     * compare equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null)
            return false;
        if (!(object instanceof MiddleWareCity))
            return false;
        MiddleWareCity cityObj = (MiddleWareCity) object;
        return realmGet$chineseName().equals(cityObj.realmGet$chineseName());
    }

    /**
     * Exposes the fixed serialization version, 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Unmanaged implementations: each returns or assigns its field directly, and Realm's proxy
     * overrides them for managed objects.
     */
    @Override
    public String realmGet$airportNameCh() {
        return airportNameCh;
    }

    @Override
    public int realmGet$bizType() {
        return bizType;
    }

    @Override
    public String realmGet$charIndexContent() {
        return charIndexContent;
    }

    @Override
    public String realmGet$chineseName() {
        return chineseName;
    }

    @Override
    public String realmGet$cityAddress() {
        return cityAddress;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public String realmGet$englishName() {
        return englishName;
    }

    @Override
    public boolean realmGet$isBusinessCity() {
        return isBusinessCity;
    }

    @Override
    public boolean realmGet$isCharIndex() {
        return isCharIndex;
    }

    @Override
    public boolean realmGet$isLocation() {
        return isLocation;
    }

    @Override
    public String realmGet$jpy() {
        return jpy;
    }

    /**
     * latitude and longitude are plain doubles with no range check, and they stay 0.0 when never
     * set.
     */
    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public int realmGet$leveal() {
        return leveal;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$nextAreaName() {
        return nextAreaName;
    }

    @Override
    public String realmGet$province() {
        return province;
    }

    @Override
    public String realmGet$qyp() {
        return qyp;
    }

    @Override
    public String realmGet$trainStationOrWharf() {
        return trainStationOrWharf;
    }

    @Override
    public void realmSet$airportNameCh(String airportNameCh) {
        this.airportNameCh = airportNameCh;
    }

    @Override
    public void realmSet$bizType(int bizType) {
        this.bizType = bizType;
    }

    @Override
    public void realmSet$charIndexContent(String charIndexContent) {
        this.charIndexContent = charIndexContent;
    }

    @Override
    public void realmSet$chineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    @Override
    public void realmSet$cityAddress(String cityAddress) {
        this.cityAddress = cityAddress;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$countryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void realmSet$englishName(String englishName) {
        this.englishName = englishName;
    }

    @Override
    public void realmSet$isBusinessCity(boolean isBusinessCity) {
        this.isBusinessCity = isBusinessCity;
    }

    @Override
    public void realmSet$isCharIndex(boolean isCharIndex) {
        this.isCharIndex = isCharIndex;
    }

    @Override
    public void realmSet$isLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }

    @Override
    public void realmSet$jpy(String jpy) {
        this.jpy = jpy;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$leveal(int leveal) {
        this.leveal = leveal;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$nextAreaName(String nextAreaName) {
        this.nextAreaName = nextAreaName;
    }

    @Override
    public void realmSet$province(String province) {
        this.province = province;
    }

    @Override
    public void realmSet$qyp(String qyp) {
        this.qyp = qyp;
    }

    @Override
    public void realmSet$trainStationOrWharf(String trainStationOrWharf) {
        this.trainStationOrWharf = trainStationOrWharf;
    }
}
