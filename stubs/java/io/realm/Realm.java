// Stand-in for Realm's Realm (io.realm), an open realm of typed model objects. The Realm database
// needs a native library at run time; this stand-in keeps the rows in memory (see BaseRealm). Objects
// handed out are unmanaged copies of the stored rows: changing one changes nothing stored.
package io.realm;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Realm extends BaseRealm {

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Realm's start-up call; the in-memory stand-in has no native library or files to set up.
     */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Each call builds a new Realm, unlike Realm, which hands back a cached, reference-counted
        // instance for the same thread and configuration.
        return new Realm(configuration);
    }

    /**
     * Stores the objects; an object whose primary key is already stored replaces that row. Returns
     * copies of the stored rows.
     */
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyOrUpdate(object, true));
        }
        return stored;
    }

    /** Like copyToRealmOrUpdate for one object, returning nothing. */
    public void insertOrUpdate(RealmModel object) {
        put(object, true);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        checkSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Adds one object of clazz for each object of the JSON array the stream holds. Names are field
     * names; names that are no field are skipped.
     */
    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, InputStream inputStream) throws IOException {
        checkInTransaction();
        JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
        try {
            for (RealmModel object : ModelInfo.of(clazz).allFromJson(reader)) {
                put(object, false);
            }
        } finally {
            reader.close();
        }
    }

    /** Removes every row of clazz. */
    public void delete(Class<? extends RealmModel> clazz) {
        deleteRows(clazz);
    }
}
