// Stand-in for Realm's ColumnInfo (io.realm.internal): the columns of one model class in a realm. The
// in-memory stand-in finds fields by name, so the columns are the class's schema as it stands.
package io.realm.internal;

/**
 * Concrete and holding only the schema here; Realm's ColumnInfo is abstract, with a generated
 * subclass per model that holds the column keys.
 */
public class ColumnInfo {

    private final OsObjectSchemaInfo objectSchemaInfo;

    public ColumnInfo(OsObjectSchemaInfo objectSchemaInfo) {
        this.objectSchemaInfo = objectSchemaInfo;
    }
}
