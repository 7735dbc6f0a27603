/*
 * Realm migration hook whose migrate step leaves the schema unchanged for any version pair.
 */
package com.na517.publiccomponent.db.migration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class Migration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
