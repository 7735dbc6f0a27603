// Stand-in for the accessor interface Realm generates for com.na517.publiccomponent.country.model.CountryInfoModel: the realmGet$/realmSet$
// methods through which the model's getters and setters read and write its fields.
package io.realm;

public interface com_na517_publiccomponent_country_model_CountryInfoModelRealmProxyInterface {

    String realmGet$cn();

    int realmGet$code();

    String realmGet$country();

    String realmGet$countryId();

    String realmGet$en();

    int realmGet$heat();

    int realmGet$open();

    String realmGet$py();

    void realmSet$cn(String cn);

    void realmSet$code(int code);

    void realmSet$country(String country);

    void realmSet$countryId(String countryId);

    void realmSet$en(String en);

    void realmSet$heat(int heat);

    void realmSet$open(int open);

    void realmSet$py(String py);
}
