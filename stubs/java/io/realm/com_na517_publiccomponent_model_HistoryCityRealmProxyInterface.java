// Stand-in for the accessor interface Realm generates for com.na517.publiccomponent.model.HistoryCity: the realmGet$/realmSet$
// methods through which the model's getters and setters read and write its fields.
package io.realm;

public interface com_na517_publiccomponent_model_HistoryCityRealmProxyInterface {

    String realmGet$bizType();

    String realmGet$cname();

    String realmGet$code();

    int realmGet$count();

    String realmGet$countryCode();

    long realmGet$currentTime();

    String realmGet$ename();

    int realmGet$id();

    boolean realmGet$isBusinessCity();

    String realmGet$jpy();

    int realmGet$leveal();

    String realmGet$nextAreaName();

    String realmGet$provice();

    String realmGet$qyp();

    String realmGet$userNo();

    void realmSet$bizType(String bizType);

    void realmSet$cname(String cname);

    void realmSet$code(String code);

    void realmSet$count(int count);

    void realmSet$countryCode(String countryCode);

    void realmSet$currentTime(long currentTime);

    void realmSet$ename(String ename);

    void realmSet$id(int id);

    void realmSet$isBusinessCity(boolean isBusinessCity);

    void realmSet$jpy(String jpy);

    void realmSet$leveal(int leveal);

    void realmSet$nextAreaName(String nextAreaName);

    void realmSet$provice(String provice);

    void realmSet$qyp(String qyp);

    void realmSet$userNo(String userNo);
}
