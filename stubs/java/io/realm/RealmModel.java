// Stand-in for Realm's RealmModel (io.realm), the marker of every class a realm can store. The
// Realm database needs a native library at run time; this stand-in keeps the rows in memory.
package io.realm;

public interface RealmModel {
}
