// Part of the in-memory stand-in for the Realm database (io.realm): the realm and row a proxy (the
// ...RealmProxy classes) stands for, taken from the current object context while the proxy is built.
package io.realm;

import io.realm.internal.Row;

/**
 * Holds only a realm and a row, unlike Realm's ProxyState, which also tracks change listeners and
 * construction state.
 */
final class ProxyState {

    private final BaseRealm realm;
    private final Row row;

    private ProxyState(BaseRealm realm, Row row) {
        this.realm = realm;
        this.row = row;
    }

    /** The realm and row of this thread's object context. */
    static ProxyState fromObjectContext() {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        return new ProxyState(context.getRealm(), context.getRow());
    }
}
