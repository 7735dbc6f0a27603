// Stand-in for Realm's Row (io.realm.internal): one stored row, handed to a proxy when it is built.
// The in-memory stand-in stores whole objects, so a row needs nothing more than its identity.
package io.realm.internal;

/**
 * Empty here, unlike Realm's Row, which declares getters and setters for each column type.
 */
public interface Row {
}
