// Stand-in for the accessor interface Realm generates for com.na517.publiccomponent.model.MiddleWareCity: the realmGet$/realmSet$
// methods through which the model's getters and setters read and write its fields.
package io.realm;

public interface com_na517_publiccomponent_model_MiddleWareCityRealmProxyInterface {

    String realmGet$airportNameCh();

    int realmGet$bizType();

    String realmGet$charIndexContent();

    String realmGet$chineseName();

    String realmGet$cityAddress();

    String realmGet$code();

    String realmGet$countryCode();

    String realmGet$englishName();

    boolean realmGet$isBusinessCity();

    boolean realmGet$isCharIndex();

    boolean realmGet$isLocation();

    String realmGet$jpy();

    double realmGet$latitude();

    int realmGet$leveal();

    double realmGet$longitude();

    String realmGet$nextAreaName();

    String realmGet$province();

    String realmGet$qyp();

    String realmGet$trainStationOrWharf();

    void realmSet$airportNameCh(String airportNameCh);

    void realmSet$bizType(int bizType);

    void realmSet$charIndexContent(String charIndexContent);

    void realmSet$chineseName(String chineseName);

    void realmSet$cityAddress(String cityAddress);

    void realmSet$code(String code);

    void realmSet$countryCode(String countryCode);

    void realmSet$englishName(String englishName);

    void realmSet$isBusinessCity(boolean isBusinessCity);

    void realmSet$isCharIndex(boolean isCharIndex);

    void realmSet$isLocation(boolean isLocation);

    void realmSet$jpy(String jpy);

    void realmSet$latitude(double latitude);

    void realmSet$leveal(int leveal);

    void realmSet$longitude(double longitude);

    void realmSet$nextAreaName(String nextAreaName);

    void realmSet$province(String province);

    void realmSet$qyp(String qyp);

    void realmSet$trainStationOrWharf(String trainStationOrWharf);
}
