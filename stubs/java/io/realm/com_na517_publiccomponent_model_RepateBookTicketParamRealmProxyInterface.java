// Stand-in for the accessor interface Realm generates for com.na517.publiccomponent.model.RepateBookTicketParam: the realmGet$/realmSet$
// methods through which the model's getters and setters read and write its fields.
package io.realm;

public interface com_na517_publiccomponent_model_RepateBookTicketParamRealmProxyInterface {

    String realmGet$bookParam();

    long realmGet$createLocalTime();

    String realmGet$orderId();

    String realmGet$userName();

    void realmSet$bookParam(String bookParam);

    void realmSet$createLocalTime(long createLocalTime);

    void realmSet$orderId(String orderId);

    void realmSet$userName(String userName);
}
