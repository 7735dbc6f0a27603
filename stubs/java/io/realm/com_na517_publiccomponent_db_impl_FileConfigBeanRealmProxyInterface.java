// Stand-in for the accessor interface Realm generates for com.na517.publiccomponent.db.impl.FileConfigBean: the realmGet$/realmSet$
// methods through which the model's getters and setters read and write its fields.
package io.realm;

public interface com_na517_publiccomponent_db_impl_FileConfigBeanRealmProxyInterface {

    String realmGet$fileIndex();

    String realmGet$fileName();

    String realmGet$localAddress();

    String realmGet$netAddress();

    int realmGet$storageType();

    String realmGet$storageTypeName();

    String realmGet$updateDate();

    void realmSet$fileIndex(String fileIndex);

    void realmSet$fileName(String fileName);

    void realmSet$localAddress(String localAddress);

    void realmSet$netAddress(String netAddress);

    void realmSet$storageType(int storageType);

    void realmSet$storageTypeName(String storageTypeName);

    void realmSet$updateDate(String updateDate);
}
