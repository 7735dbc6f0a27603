// Stand-in for Realm's DynamicRealm (io.realm), the untyped view of a realm that a RealmMigration
// receives. The in-memory stand-in never migrates (see RealmMigration), so it opens none.
package io.realm;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
    }
}
