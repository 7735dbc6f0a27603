// Stand-in for Realm's BaseRealm (io.realm), the common part of an open realm. The Realm database
// needs a native library at run time; this stand-in keeps each realm's rows in memory, by the
// configuration's file name, for the life of the process. Writes happen inside a transaction: they
// are seen by the writing instance at once and by every other instance after the commit; closing
// an instance with an open transaction drops its writes.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

public abstract class BaseRealm implements Closeable {

    /** Hands the realm and row of an object being created to the proxy's constructor (see RealmObjectProxy). */
    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };

    /** The stored rows of one realm file. */
    private static final class Store {
        final Semaphore writeLock = new Semaphore(1);
        long schemaVersion;
        /** Committed rows by model class; a committed map and its lists are never changed again. */
        volatile Map<Class<?>, List<RealmModel>> tables = Collections.emptyMap();
    }

    private static final Map<String, Store> STORES = new HashMap<>();

    final RealmConfiguration configuration;
    private final Store store;
    /** The rows this instance is writing, while a transaction is open. */
    private Map<Class<?>, List<RealmModel>> pending;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Store found = STORES.get(configuration.getRealmFileName());
            if (found == null) {
                found = new Store();
                found.schemaVersion = configuration.getSchemaVersion();
                STORES.put(configuration.getRealmFileName(), found);
            } else if (found.schemaVersion != configuration.getSchemaVersion()) {
                // Only the version number is compared here, and a mismatch without the delete flag
                // throws IllegalStateException. Realm differs in two ways. It throws
                // RealmMigrationNeededException, or runs the configured migration. It also detects
                // changed model fields, not only a changed version.
                if (!configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    throw new IllegalStateException("Realm " + configuration.getRealmFileName() + " has schema version "
                            + found.schemaVersion + ", not " + configuration.getSchemaVersion() + ", and needs a migration");
                }
                found.tables = Collections.emptyMap();
                found.schemaVersion = configuration.getSchemaVersion();
            }
            store = found;
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (pending != null) {
            throw new IllegalStateException("The realm is already in a write transaction");
        }
        store.writeLock.acquireUninterruptibly();
        Map<Class<?>, List<RealmModel>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : store.tables.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        pending = copy;
    }

    public void commitTransaction() {
        checkInTransaction();
        store.tables = pending;
        pending = null;
        store.writeLock.release();
    }

    public boolean isInTransaction() {
        return pending != null;
    }

    /** Drops this instance's writes since beginTransaction. */
    public void cancelTransaction() {
        checkInTransaction();
        pending = null;
        store.writeLock.release();
    }

    /** Removes the rows of every class. */
    public void deleteAll() {
        checkInTransaction();
        pending.clear();
    }

    @Override
    public void close() {
        if (pending != null) {
            pending = null;
            store.writeLock.release();
        }
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This realm instance has already been closed");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (pending == null) {
            throw new IllegalStateException("Changing a realm is only possible in a write transaction");
        }
    }

    void checkSchema(Class<?> clazz) {
        Set<Class<? extends RealmModel>> classes = configuration.getRealmObjectClasses();
        if (!classes.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getName() + " is not part of the schema for this realm");
        }
    }

    /** The rows of a class as this instance sees them: its own writes during a transaction. */
    List<RealmModel> rows(Class<?> clazz) {
        checkOpen();
        checkSchema(clazz);
        Map<Class<?>, List<RealmModel>> tables = pending != null ? pending : store.tables;
        List<RealmModel> rows = tables.get(clazz);
        return rows != null ? rows : Collections.<RealmModel>emptyList();
    }

    /**
     * Stores a copy of object and returns its row index. With a primary key, an existing row with
     * the same key is replaced when update is true and refused otherwise; rows without a primary
     * key are always added.
     */
    int put(RealmModel object, boolean update) {
        checkInTransaction();
        Class<? extends RealmModel> clazz = ModelInfo.modelClassOf(object);
        checkSchema(clazz);
        ModelInfo info = ModelInfo.of(clazz);
        List<RealmModel> rows = pending.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            pending.put(clazz, rows);
        }
        RealmModel copy = info.copy(object);
        if (info.primaryKey != null) {
            Object key = info.get(copy, info.primaryKey.getName());
            for (int i = 0; i < rows.size(); i++) {
                Object other = info.get(rows.get(i), info.primaryKey.getName());
                if (key == null ? other == null : key.equals(other)) {
                    if (!update) {
                        // Here a repeated primary key throws IllegalArgumentException, unlike
                        // Realm, which throws RealmPrimaryKeyConstraintException.
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                    rows.set(i, copy);
                    return i;
                }
            }
        }
        rows.add(copy);
        return rows.size() - 1;
    }

    /** Stores a copy of object and returns an unmanaged copy of the stored row. */
    <E extends RealmModel> E copyOrUpdate(E object, boolean update) {
        Class<? extends RealmModel> clazz = ModelInfo.modelClassOf(object);
        int index = put(object, update);
        // The caller gets a detached copy, so later changes to it never reach the stored row.
        // Realm instead returns a managed object that is tied to the row.
        @SuppressWarnings("unchecked") E stored = (E) ModelInfo.of(clazz).copy(pending.get(clazz).get(index));
        return stored;
    }

    void deleteRows(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        checkSchema(clazz);
        pending.remove(clazz);
    }

    /** What a proxy created for a row of a realm picks up while it is being built. */
    static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;

        /** Rows here have no columns to skip or defaults to apply, so only the realm and row are kept. */
        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
        }

        BaseRealm getRealm() {
            return realm;
        }

        Row getRow() {
            return row;
        }

        public void clear() {
            realm = null;
            row = null;
        }
    }
}
