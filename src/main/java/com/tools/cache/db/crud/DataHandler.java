/*
 * Shared reflection helpers for the CRUD handlers, each of which wraps one SQLiteDatabase. Model
 * fields are collected by walking the class hierarchy up to CacheDataSupport, keeping non-static,
 * non-ignored fields of the supported scalar, String, Date and byte-array types. For writes, each
 * field value is read reflectively and passed to the ContentValues.put overload chosen from its
 * type. For reads, a Cursor getter name is derived from the field type, and its result is
 * converted back into booleans, chars and dates. Model instances are built through the constructor
 * with the lowest weighted parameter count, filled with default arguments.
 */
package com.tools.cache.db.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.exception.DataSupportException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class DataHandler {
    /**
     * DeleteHandler synchronizes on this object for the length of each delete.
     */
    SQLiteDatabase mDatabase;

    public DataHandler(SQLiteDatabase database) {
        mDatabase = database;
    }

    /**
     * An unknown class name gives an empty list instead of an exception.
     */
    protected List<Field> getSupportedFields(String className) {
        Class<?> clazz = null;
        List<Field> supportedFields = new ArrayList<Field>();
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return supportedFields;
        }
        recursiveSupportedFields(clazz, supportedFields);
        return supportedFields;
    }

    /**
     * Fields are collected subclass first, then each superclass in turn. Recursion stops at
     * CacheDataSupport or Object, so fields declared there are never included.
     */
    private void recursiveSupportedFields(Class<?> modelClass, List<Field> supportedFields) {
        if (modelClass != CacheDataSupport.class && modelClass != Object.class) {
            Field[] fields = modelClass.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    Row row = field.getAnnotation(Row.class);
                    // A Row annotation with ignore set excludes the field, even when its type is
                    // supported.
                    if (row != null && row.ignore()) {
                        continue;
                    } else if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    } else if (isFieldTypeSupported(field.getType().getName())) {
                        supportedFields.add(field);
                    }
                }
            }
            recursiveSupportedFields(modelClass.getSuperclass(), supportedFields);
        }
    }

    /**
     * Puts every supported field except keyId columns, so this path never writes the key.
     */
    protected void putFieldsValue(CacheDataSupport baseObj, List<Field> supportedFields, ContentValues values)
            throws SecurityException, IllegalArgumentException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        for (Field field : supportedFields) {
            if (isIdColumn(field))
                continue;
            putContentValuesForUpdate(baseObj, field, values);
        }
    }

    protected boolean isIdColumn(Field field) {
        Row row = field.getAnnotation(Row.class);
        if (row != null && row.keyId()) {
            return true;
        }
        return false;
    }

    /**
     * Chooses the ContentValues.put signature for a field, and may rewrite parameterValues[1] to
     * fit it. For example, char 'x' becomes the String "x" with types (String, String), and an int
     * maps to (String, Integer). A Date, already turned into milliseconds by the caller, maps to
     * (String, Long).
     */
    protected Class<?>[] getParameterTypes(Field field, Object fieldValue, Object[] parameterValues) {
        Class<?>[] parameterTypes = null;
        if (isCharType(field)) {
            parameterValues[1] = fieldValue == null ? null : String.valueOf(fieldValue);
            parameterTypes = new Class<?>[]{
                    String.class,
                    String.class
            };
        } else if (field.getType().isPrimitive()) {
            // ContentValues.put has only boxed overloads for numbers and booleans, so a primitive
            // field looks up its wrapper type. The reflected value is already boxed.
            parameterTypes = new Class<?>[]{
                    String.class,
                    getObjectType(field.getType())
            };
        } else if ("java.util.Date".equals(field.getType().getName())) {
            parameterTypes = new Class<?>[]{
                    String.class,
                    Long.class
            };
        } else if (field.getType() == Byte[].class) {
            // ContentValues takes blobs only as byte[], so a Byte[] value is unboxed first.
            parameterValues[1] = toPrimitiveBytes((Byte[]) fieldValue);
            parameterTypes = new Class<?>[]{
                    String.class,
                    byte[].class
            };
        } else {
            // The remaining supported types (String, boxed numbers, Boolean, byte[]) already match
            // a put overload exactly.
            parameterTypes = new Class<?>[]{
                    String.class,
                    field.getType()
            };
        }
        return parameterTypes;
    }

    /**
     * A null array returns null. Otherwise the elements are unboxed one by one into a new array of
     * the same length.
     */
    private byte[] toPrimitiveBytes(Byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i];
        }
        return result;
    }

    private boolean isCharType(Field field) {
        String typeName = field.getType().getName();
        return typeName.equals("char") || typeName.endsWith("Character");
    }

    /**
     * Dates are stored as epoch milliseconds. The put method is then looked up by exact parameter
     * types through DynamicExecutor.send, which throws DataSupportException if no overload
     * matches.
     */
    protected void putContentValuesForUpdate(CacheDataSupport baseObj, Field field, ContentValues values)
            throws SecurityException, IllegalArgumentException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        Object fieldValue = DynamicExecutor.getField(baseObj, field.getName(), baseObj.getClass());
        if ("java.util.Date".equals(field.getType().getName()) && fieldValue != null) {
            fieldValue = ((Date) fieldValue).getTime();
        }
        Object[] parameterValues = new Object[]{field.getName(), fieldValue};
        Class<?>[] parameterTypes = getParameterTypes(field, fieldValue, parameterValues);

        DynamicExecutor.send(values, "put", parameterValues, values.getClass(), parameterTypes);
    }

    /**
     * There is no mapping for byte, but isFieldTypeSupported never admits a primitive byte field.
     */
    private Class<?> getObjectType(Class<?> primitiveClass) {
        if (primitiveClass != null && primitiveClass.isPrimitive()) {
            String name = primitiveClass.getName();
            if ("int".equals(name)) {
                return Integer.class;
            } else if ("short".equals(name)) {
                return Short.class;
            } else if ("long".equals(name)) {
                return Long.class;
            } else if ("float".equals(name)) {
                return Float.class;
            } else if ("double".equals(name)) {
                return Double.class;
            } else if ("boolean".equals(name)) {
                return Boolean.class;
            } else if ("char".equals(name)) {
                return Character.class;
            }
        }
        return null;
    }

    /**
     * Upper-cases only the first character using a fixed locale, so "int" becomes "Int". An empty
     * string stays empty and null stays null.
     */
    private String capitalize(String string) {
        if (!TextUtils.isEmpty(string)) {
            return string.substring(0, 1).toUpperCase(Locale.US) + string.substring(1);
        }
        return string == null ? null : "";
    }

    /**
     * Names are compared as Class.getName returns them, where "[B" is byte[] and
     * "[Ljava.lang.Byte;" is Byte[].
     */
    protected boolean isFieldTypeSupported(String typeName) {
        if ("boolean".equals(typeName) || "java.lang.Boolean".equals(typeName)
                || "float".equals(typeName) || "java.lang.Float".equals(typeName)
                || "double".equals(typeName) || "java.lang.Double".equals(typeName)
                || "int".equals(typeName) || "java.lang.Integer".equals(typeName)
                || "long".equals(typeName) || "java.lang.Long".equals(typeName)
                || "short".equals(typeName) || "java.lang.Short".equals(typeName)
                || "char".equals(typeName) || "java.lang.Character".equals(typeName)
                || "[B".equals(typeName) || "[Ljava.lang.Byte;".equals(typeName)
                || "java.lang.String".equals(typeName)
                || "java.util.Date".equals(typeName)) {
            return true;
        }
        return false;
    }

    /**
     * On the first row the cache is empty, so each field's column index and getter name are
     * resolved and stored, keyed by column index. Later rows of the same cursor replay that cache.
     * A field whose column is missing from the result (index -1) is skipped and never cached.
     */
    protected void setValueToModel(Object modelObject, List<Field> supportedFields, Cursor cursor, SparseArray<QueryInfoCache> queryInfoCacheSparseArray)
            throws SecurityException, IllegalArgumentException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        int size = queryInfoCacheSparseArray.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int key = queryInfoCacheSparseArray.keyAt(i);
                QueryInfoCache queryInfoCache = queryInfoCacheSparseArray.get(key);
                setToModelByReflection(modelObject, queryInfoCache.field,
                        key, queryInfoCache.getMethodName, cursor);
            }
        } else {
            for (Field field : supportedFields) {
                String methodName = genGetColumnMethod(field.getType());
                int columnIndex = cursor.getColumnIndex(field.getName());
                if (columnIndex != -1) {
                    setToModelByReflection(modelObject, field, columnIndex, methodName, cursor);
                    QueryInfoCache queryInfoCache = new QueryInfoCache();
                    queryInfoCache.getMethodName = methodName;
                    queryInfoCache.field = field;
                    queryInfoCacheSparseArray.put(columnIndex, queryInfoCache);
                }
            }
        }
    }

    private void setToModelByReflection(Object modelObject, Field field, int columnIndex, String methodName, Cursor cursor)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // The getter is looked up by name on the cursor's runtime class with one int parameter,
        // for example getInt(int) for an int field.
        Method getColumnIndexMethod = cursor.getClass().getMethod(methodName, int.class);
        Object value = getColumnIndexMethod.invoke(cursor, columnIndex);
        if (field.getType() == boolean.class || field.getType() == Boolean.class) {
            // Booleans are stored as integers: 0 becomes false and 1 becomes true. Any other value
            // is left as read.
            if ("0".equals(String.valueOf(value))) {
                value = false;
            } else if ("1".equals(String.valueOf(value))) {
                value = true;
            }
        } else if (field.getType() == char.class || field.getType() == Character.class) {
            // Chars are read as a string, and only the first character is kept. A NULL column
            // stays null.
            value = value == null ? null : (((String) value).charAt(0));
        } else if (field.getType() == Date.class) {
            long date = (Long) value;
            // A stored value of 0 or less becomes a null Date.
            if (date <= 0) {
                value = null;
            } else {
                value = new Date(date);
            }
        }
        // setField searches the model class and then its superclasses for the field.
        DynamicExecutor.setField(modelObject, field.getName(), value, modelObject.getClass());
    }

    /**
     * Builds a getter name from the field type, for example int to getInt and String to getString.
     * It then remaps types that Cursor has no getter for: boolean and Integer to getInt, char and
     * Character to getString, Date to getLong. Both byte[] and Byte[] become getBlob, because
     * "getbyte[]" is compared ignoring case.
     */
    private String genGetColumnMethod(Class<?> fieldType) {
        String methodName = "get";
        if (fieldType.isPrimitive()) {
            methodName += capitalize(fieldType.getName());
        } else {
            methodName += fieldType.getSimpleName();
        }
        if ("getBoolean".equals(methodName)) {
            methodName = "getInt";
        } else if ("getChar".equals(methodName) || "getCharacter".equals(methodName)) {
            methodName = "getString";
        } else if ("getDate".equals(methodName)) {
            methodName = "getLong";
        } else if ("getInteger".equals(methodName)) {
            methodName = "getInt";
        } else if ("getbyte[]".equalsIgnoreCase(methodName)) {
            methodName = "getBlob";
        }
        return methodName;
    }

    /**
     * Any failure, including finding no constructor, is rethrown as DataSupportException carrying
     * the cause.
     */
    protected Object createInstanceFromClass(Class<?> clazz) {
        try {
            Constructor<?> constructor = findBestSuitConstructor(clazz);
            Object[] parameters = getConstructorParams(clazz, constructor);
            return constructor.newInstance(parameters);
        } catch (Exception e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }

    /**
     * Builds one default argument per parameter, in declaration order.
     */
    protected Object[] getConstructorParams(Class<?> clazz, Constructor<?> constructor) {
        Class<?>[] parameterTypes = constructor.getParameterTypes();
        Object[] parameters = new Object[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            Class<?> type = parameterTypes[i];
            parameters[i] = getInitParamValue(clazz, type);
        }
        return parameters;
    }

    /**
     * Defaults are false, numeric zeros, a space for chars, an empty byte array and an empty
     * string. A parameter of the class being built gets null, which stops endless recursion. Any
     * other type is constructed recursively in the same way.
     */
    private Object getInitParamValue(Class<?> parentClazz, Class<?> paramClass) {
        String typeName = paramClass.getName();
        if ("boolean".equals(typeName) || "java.lang.Boolean".equals(typeName)) {
            return false;
        } else if ("float".equals(typeName) || "java.lang.Float".equals(typeName)) {
            return 0.0f;
        } else if ("double".equals(typeName) || "java.lang.Double".equals(typeName)) {
            return 0.0;
        } else if ("int".equals(typeName) || "java.lang.Integer".equals(typeName)) {
            return 0;
        } else if ("long".equals(typeName) || "java.lang.Long".equals(typeName)) {
            return 0l;
        } else if ("short".equals(typeName) || "java.lang.Short".equals(typeName)) {
            return (short) 0;
        } else if ("char".equals(typeName) || "java.lang.Character".equals(typeName)) {
            return ' ';
        } else if ("[B".equals(typeName) || "[Ljava.lang.Byte;".equals(typeName)) {
            return new byte[0];
        } else if ("java.lang.String".equals(typeName)) {
            return "";
        } else if (parentClazz == paramClass) {
            return null;
        } else {
            return createInstanceFromClass(paramClass);
        }
    }

    /**
     * Same rule as CacheDataSupport's table-name lookup, but the class name is passed in.
     */
    protected String getTableNameByClassName(String className) {
        if (!TextUtils.isEmpty(className) && '.' != className.charAt(className.length() - 1)) {
            return className.substring(className.lastIndexOf(".") + 1);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected Constructor<?> findBestSuitConstructor(Class<?> clazz) {
        Constructor<?>[] constructors = clazz.getDeclaredConstructors();
        @SuppressWarnings("rawtypes")
        SparseArray sparseArray = new SparseArray();
        int minParaCount = Integer.MAX_VALUE;
        for (Constructor<?> constructor : constructors) {
            int paraCount = constructor.getParameterTypes().length;
            Class<?>[] paraTypes = constructor.getParameterTypes();
            // Penalize self-referencing and Instant Run constructors so they are picked last
            for (Class<?> paraType : paraTypes) {
                if (paraType == clazz) {
                    paraCount += 10000;
                } else if (paraType.getName().equals("com.android.tools.fd.runtime.InstantReloadException")) {
                    paraCount += 10000;
                }
            }
            if (sparseArray.get(paraCount) == null) {
                sparseArray.put(paraCount, constructor);
            }
            if (paraCount < minParaCount) {
                minParaCount = paraCount;
            }
        }
        Constructor<?> constructor = (Constructor<?>) sparseArray.get(minParaCount);
        if (constructor != null) {
            // Lets private constructors be invoked.
            constructor.setAccessible(true);
        }
        return constructor;
    }

    /**
     * Per-column cache entry for one query: the model field and the Cursor getter name used to
     * fill it.
     */
    class QueryInfoCache {
        Field field;
        String getMethodName;
    }
}
