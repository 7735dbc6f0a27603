// Stand-in for Realm's RealmObjectProxy (io.realm.internal): implemented by the proxy subclass of a
// model that stands for one stored row (see the ...RealmProxy classes in io.realm).
package io.realm.internal;

import io.realm.RealmModel;

/**
 * Realm's interface also declares realmGet$proxyState; this one declares only
 * realm$injectObjectContext.
 */
public interface RealmObjectProxy extends RealmModel {

    /** Binds the proxy being built to the realm and row of the current object context. */
    void realm$injectObjectContext();

    /** An unmanaged copy made while copying a graph of objects, with the depth it was made at. */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
