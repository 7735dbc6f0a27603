// Stand-in for Realm's RealmObject (io.realm), the base class of the app's stored models. The
// Realm database needs a native library at run time; this stand-in keeps the rows in memory.
package io.realm;

/**
 * Has none of Realm's RealmObject methods, such as isValid or deleteFromRealm.
 */
public abstract class RealmObject implements RealmModel {
}
