// Stand-in for Realm's OsObjectSchemaInfo (io.realm.internal): the schema of one model class, its
// name and stored fields in order.
package io.realm.internal;

import java.util.Collections;
import java.util.List;

public class OsObjectSchemaInfo {

    private final String className;
    private final List<String> fieldNames;

    public OsObjectSchemaInfo(String className, List<String> fieldNames) {
        this.className = className;
        this.fieldNames = Collections.unmodifiableList(fieldNames);
    }

    public String getClassName() {
        return className;
    }
}
