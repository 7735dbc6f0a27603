// Stand-in for the proxy class Realm generates for com.na517.publiccomponent.fileCompont.model.FlightInnerCity: an object of it
// stands for a stored row, and its static methods do each realm operation for the model (see
// ProxyOperations). The in-memory stand-in keeps the row's values in the model's own fields.
package io.realm;

import android.util.JsonReader;

import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy extends FlightInnerCity implements RealmObjectProxy {

    private ProxyState proxyState;

    public com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void realm$injectObjectContext() {
        proxyState = ProxyState.fromObjectContext();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return ProxyOperations.schemaInfo(FlightInnerCity.class);
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo.getObjectSchemaInfo("FlightInnerCity"));
    }

    /**
     * The cache is ignored, unlike Realm's generated proxy, which uses it so an object met twice
     * in one copy is copied only once.
     */
    public static FlightInnerCity copyOrUpdate(Realm realm, FlightInnerCity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return realm.copyOrUpdate(object, update);
    }

    public static long insert(Realm realm, FlightInnerCity object, Map<RealmModel, Long> cache) {
        return ProxyOperations.insert(realm, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends FlightInnerCity> objects, Map<RealmModel, Long> cache) {
        ProxyOperations.insert(realm, objects, false, cache);
    }

    public static long insertOrUpdate(Realm realm, FlightInnerCity object, Map<RealmModel, Long> cache) {
        return ProxyOperations.insert(realm, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends FlightInnerCity> objects, Map<RealmModel, Long> cache) {
        ProxyOperations.insert(realm, objects, true, cache);
    }

    public static FlightInnerCity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return ProxyOperations.fromJson(realm, FlightInnerCity.class, json, update);
    }

    public static FlightInnerCity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxyOperations.fromJson(realm, FlightInnerCity.class, reader);
    }

    public static FlightInnerCity createDetachedCopy(FlightInnerCity realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, CacheData<RealmModel>> cache) {
        return ProxyOperations.detachedCopy(realmObject, currentDepth, maxDepth, cache);
    }
}
