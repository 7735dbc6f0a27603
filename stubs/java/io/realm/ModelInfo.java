// Part of the in-memory stand-in for the Realm database (io.realm): what the stand-in knows about one
// model class, read from its fields: the stored fields, the primary key, copying and filling rows.
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ModelInfo {

    private static final Map<Class<?>, ModelInfo> INFOS = new ConcurrentHashMap<>();

    final Class<? extends RealmModel> modelClass;
    /** Stored fields by name: every instance field of the class and its superclasses below RealmObject. */
    final Map<String, Field> fields;
    final Field primaryKey;
    private final Constructor<? extends RealmModel> constructor;

    private ModelInfo(Class<? extends RealmModel> modelClass) {
        this.modelClass = modelClass;
        Map<String, Field> found = new LinkedHashMap<>();
        Field key = null;
        for (Class<?> c = modelClass; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields marked with Realm's @Ignore are not skipped here, so they are stored and
                // copied, unlike Realm, which never persists them.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                found.put(field.getName(), field);
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                }
            }
        }
        fields = Collections.unmodifiableMap(found);
        primaryKey = key;
        try {
            constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(modelClass.getName() + " has no constructor without arguments", e);
        }
    }

    static ModelInfo of(Class<? extends RealmModel> clazz) {
        ModelInfo info = INFOS.get(clazz);
        if (info == null) {
            info = new ModelInfo(clazz);
            INFOS.put(clazz, info);
        }
        return info;
    }

    /** The model class of an object: a proxy's superclass, or the object's own class. */
    @SuppressWarnings("unchecked")
    static Class<? extends RealmModel> modelClassOf(RealmModel object) {
        Class<?> c = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        return (Class<? extends RealmModel>) c;
    }

    Field field(String name) {
        Field field = fields.get(name);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist on " + modelClass.getSimpleName());
        }
        return field;
    }

    Object get(RealmModel row, String name) {
        return read(field(name), row);
    }

    RealmModel newInstance() {
        try {
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
        }
    }

    /** A new unmanaged object of the model class holding the stored fields of source. */
    RealmModel copy(RealmModel source) {
        RealmModel target = newInstance();
        for (Field field : fields.values()) {
            write(field, target, read(field, source));
        }
        return target;
    }

    /** Fills a new object from one JSON object; names that are not stored fields are skipped. */
    RealmModel fromJson(JSONObject json) throws JSONException {
        RealmModel target = newInstance();
        Iterator<String> names = json.keys();
        while (names.hasNext()) {
            String name = names.next();
            Field field = fields.get(name);
            // A JSON null leaves the field at its default here. Realm's generated proxies instead
            // set a nullable field to null, and throw IllegalArgumentException for a non-nullable
            // one.
            if (field != null && !json.isNull(name)) {
                write(field, target, convert(field.getType(), json.get(name)));
            }
        }
        return target;
    }

    /** Reads the next JSON object of the reader into a new object. */
    RealmModel fromJson(JsonReader reader) throws IOException {
        RealmModel target = newInstance();
        reader.beginObject();
        while (reader.hasNext()) {
            Field field = fields.get(reader.nextName());
            if (field == null || reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == boolean.class || type == Boolean.class) {
                value = reader.peek() == JsonToken.STRING ? Boolean.parseBoolean(reader.nextString()) : reader.nextBoolean();
            } else if (type == String.class) {
                value = reader.nextString();
            } else if (isNumber(type)) {
                value = convert(type, reader.nextString());
            } else {
                // Fields of any other type, such as linked objects, lists and dates, are skipped
                // here. Realm's generated proxies read these from the stream.
                reader.skipValue();
                continue;
            }
            write(field, target, value);
        }
        reader.endObject();
        return target;
    }

    /** Reads a JSON array of objects. */
    List<RealmModel> allFromJson(JsonReader reader) throws IOException {
        List<RealmModel> rows = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            rows.add(fromJson(reader));
        }
        reader.endArray();
        return rows;
    }

    private static boolean isNumber(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == double.class || type == Double.class || type == float.class || type == Float.class
                || type == short.class || type == Short.class;
    }

    private static Object convert(Class<?> type, Object value) {
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        }
        String text = String.valueOf(value).trim();
        if (type == int.class || type == Integer.class) {
            return (int) Double.parseDouble(text);
        } else if (type == long.class || type == Long.class) {
            return (long) Double.parseDouble(text);
        } else if (type == short.class || type == Short.class) {
            return (short) Double.parseDouble(text);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(text);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        }
        return value;
    }

    private static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
