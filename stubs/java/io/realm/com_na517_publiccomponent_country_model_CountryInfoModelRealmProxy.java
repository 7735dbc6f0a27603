// Stand-in for the proxy class Realm generates for com.na517.publiccomponent.country.model.CountryInfoModel: an object of it
// stands for a stored row, and its static methods do each realm operation for the model (see
// ProxyOperations). The in-memory stand-in keeps the row's values in the model's own fields.
package io.realm;

import android.util.JsonReader;

import com.na517.publiccomponent.country.model.CountryInfoModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class com_na517_publiccomponent_country_model_CountryInfoModelRealmProxy extends CountryInfoModel implements RealmObjectProxy {

    private ProxyState proxyState;

    @Override
    public void realm$injectObjectContext() {
        proxyState = ProxyState.fromObjectContext();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return ProxyOperations.schemaInfo(CountryInfoModel.class);
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo.getObjectSchemaInfo("CountryInfoModel"));
    }

    /**
     * The cache is ignored, unlike Realm's generated proxy, which uses it so an object met twice
     * in one copy is copied only once.
     */
    public static CountryInfoModel copyOrUpdate(Realm realm, CountryInfoModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return realm.copyOrUpdate(object, update);
    }

    public static long insert(Realm realm, CountryInfoModel object, Map<RealmModel, Long> cache) {
        return ProxyOperations.insert(realm, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends CountryInfoModel> objects, Map<RealmModel, Long> cache) {
        ProxyOperations.insert(realm, objects, false, cache);
    }

    public static long insertOrUpdate(Realm realm, CountryInfoModel object, Map<RealmModel, Long> cache) {
        return ProxyOperations.insert(realm, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends CountryInfoModel> objects, Map<RealmModel, Long> cache) {
        ProxyOperations.insert(realm, objects, true, cache);
    }

    public static CountryInfoModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return ProxyOperations.fromJson(realm, CountryInfoModel.class, json, update);
    }

    public static CountryInfoModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxyOperations.fromJson(realm, CountryInfoModel.class, reader);
    }

    public static CountryInfoModel createDetachedCopy(CountryInfoModel realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, CacheData<RealmModel>> cache) {
        return ProxyOperations.detachedCopy(realmObject, currentDepth, maxDepth, cache);
    }
}
