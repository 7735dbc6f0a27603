// Stand-in for Realm's RealmMigration (io.realm): the step that moves a stored schema from one
// version to the next. The in-memory stand-in keeps no file between runs, so nothing calls it.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
