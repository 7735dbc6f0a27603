// Stand-in for Realm's RealmConfiguration (io.realm): which realm to open (its file name), the
// schema version and the modules whose classes it stores. The in-memory stand-in keys its stored
// rows by the file name; see BaseRealm.
package io.realm;

import io.realm.annotations.RealmModule;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RealmConfiguration {

    private final String realmFileName;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;
    private final Set<Class<? extends RealmModel>> realmObjectClasses;

    private RealmConfiguration(Builder builder) {
        realmFileName = builder.name;
        schemaVersion = builder.schemaVersion;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        realmObjectClasses = Collections.unmodifiableSet(builder.classes);
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    /** The classes of the configured modules. */
    public Set<Class<? extends RealmModel>> getRealmObjectClasses() {
        return realmObjectClasses;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;
        /**
         * Starts empty, so a configuration built without modules() lists no classes, unlike Realm,
         * whose builder starts from the default module of all model classes.
         */
        private final Set<Class<? extends RealmModel>> classes = new HashSet<>();

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher");
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** Uses the classes that the module's @RealmModule lists. */
        @SuppressWarnings("unchecked")
        public Builder modules(Object module) {
            RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module.getClass().getName() + " is not a RealmModule");
            }
            // Each call adds to the classes already listed, unlike Realm, whose modules() drops
            // the modules set earlier before adding the new ones.
            for (Class<?> clazz : annotation.classes()) {
                if (!RealmModel.class.isAssignableFrom(clazz)) {
                    throw new IllegalArgumentException(clazz.getName() + " is not a RealmModel");
                }
                classes.add((Class<? extends RealmModel>) clazz);
            }
            return this;
        }

        /** A realm whose stored schema version differs is emptied instead of migrated. */
        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
