// Stand-in for the proxy class Realm generates for com.na517.publiccomponent.model.MiddleWareCity: an object of it
// stands for a stored row, and its static methods do each realm operation for the model (see
// ProxyOperations). The in-memory stand-in keeps the row's values in the model's own fields.
package io.realm;

import android.util.JsonReader;

import com.na517.publiccomponent.model.MiddleWareCity;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class com_na517_publiccomponent_model_MiddleWareCityRealmProxy extends MiddleWareCity implements RealmObjectProxy {

    private ProxyState proxyState;

    @Override
    public void realm$injectObjectContext() {
        // Each call replaces proxyState here; Realm's generated proxy returns at once when its
        // proxyState is already set.
        proxyState = ProxyState.fromObjectContext();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return ProxyOperations.schemaInfo(MiddleWareCity.class);
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo.getObjectSchemaInfo("MiddleWareCity"));
    }

    public static MiddleWareCity copyOrUpdate(Realm realm, MiddleWareCity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The cache is ignored here; Realm's generated copyOrUpdate first returns any proxy the
        // cache already holds for this object.
        return realm.copyOrUpdate(object, update);
    }

    public static long insert(Realm realm, MiddleWareCity object, Map<RealmModel, Long> cache) {
        return ProxyOperations.insert(realm, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends MiddleWareCity> objects, Map<RealmModel, Long> cache) {
        ProxyOperations.insert(realm, objects, false, cache);
    }

    public static long insertOrUpdate(Realm realm, MiddleWareCity object, Map<RealmModel, Long> cache) {
        return ProxyOperations.insert(realm, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends MiddleWareCity> objects, Map<RealmModel, Long> cache) {
        ProxyOperations.insert(realm, objects, true, cache);
    }

    public static MiddleWareCity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return ProxyOperations.fromJson(realm, MiddleWareCity.class, json, update);
    }

    public static MiddleWareCity createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxyOperations.fromJson(realm, MiddleWareCity.class, reader);
    }

    public static MiddleWareCity createDetachedCopy(MiddleWareCity realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, CacheData<RealmModel>> cache) {
        return ProxyOperations.detachedCopy(realmObject, currentDepth, maxDepth, cache);
    }
}
