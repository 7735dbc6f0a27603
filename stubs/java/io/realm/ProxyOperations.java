// Part of the in-memory stand-in for the Realm database (io.realm): the work behind the static
// methods of the generated-style proxy classes (the ...RealmProxy classes), shared by all of them.
package io.realm;

import android.util.JsonReader;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class ProxyOperations {

    private ProxyOperations() {
    }

    static OsObjectSchemaInfo schemaInfo(Class<? extends RealmModel> clazz) {
        return new OsObjectSchemaInfo(clazz.getSimpleName(), new ArrayList<>(ModelInfo.of(clazz).fields.keySet()));
    }

    static long insert(Realm realm, RealmModel object, boolean update, Map<RealmModel, Long> cache) {
        long index = realm.put(object, update);
        cache.put(object, index);
        return index;
    }

    static void insert(Realm realm, Iterator<? extends RealmModel> objects, boolean update, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, objects.next(), update, cache);
        }
    }

    static <E extends RealmModel> E fromJson(Realm realm, Class<E> clazz, JSONObject json, boolean update) throws JSONException {
        return realm.copyOrUpdate(clazz.cast(ModelInfo.of(clazz).fromJson(json)), update);
    }

    static <E extends RealmModel> E fromJson(Realm realm, Class<E> clazz, JsonReader reader) throws IOException {
        return realm.copyOrUpdate(clazz.cast(ModelInfo.of(clazz).fromJson(reader)), false);
    }

    /**
     * An unmanaged copy of object, or null below maxDepth. An object already copied at the same or a
     * smaller depth is taken from the cache.
     */
    static <E extends RealmModel> E detachedCopy(E object, int currentDepth, int maxDepth,
                                                 Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || object == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cached = cache.get(object);
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ModelInfo.modelClassOf(object);
        if (cached != null && cached.minDepth <= currentDepth) {
            return clazz.cast(cached.object);
        }
        // Unlike Realm's copyFromRealm, linked objects and lists are not copied level by level.
        // ModelInfo.copy keeps the same references, so the copy shares them with the stored row.
        // maxDepth only decides whether the top object is copied.
        E copy = clazz.cast(ModelInfo.of(clazz).copy(object));
        cache.put(object, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, copy));
        return copy;
    }
}
