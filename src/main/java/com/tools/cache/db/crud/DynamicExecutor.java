/*
 * Static reflection helpers. send invokes a method declared on one given class. getField and
 * setField read and write a named field, retrying on each superclass until it is found. The search
 * fails with DataSupportException on reaching CacheDataSupport or Object, so fields declared there
 * cannot be reached. Each member is made accessible before use, so private members work.
 */
package com.tools.cache.db.crud;

import com.tools.cache.db.exception.DataSupportException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class DynamicExecutor {

    private DynamicExecutor() {

    }

    /**
     * Null values or null types mean a call with no arguments. The method must be declared on
     * targetClass itself with exactly these parameter types: inherited or merely compatible
     * overloads are not found, and a missing one becomes DataSupportException.
     */
    static Object send(Object receiver, String methodName, Object[] parameterValues, Class<?> targetClass, Class<?>[] parameterTypes)
            throws SecurityException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        try {
            if (parameterValues == null) {
                parameterValues = new Object[]{};
            }
            if (parameterTypes == null) {
                parameterTypes = new Class<?>[0];
            }
            Method method = targetClass.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(receiver, parameterValues);
        } catch (NoSuchMethodException e) {
            throw new DataSupportException(DataSupportException.noSuchMethodException(targetClass.getSimpleName(), methodName), e);
        }
    }

    /**
     * Looks only at targetClass. NoSuchFieldException propagates so that setField can move on to
     * the superclass.
     */
    static void set(Object receiver, String fieldName, Object paramValue, Class<?> targetClass)
            throws SecurityException, IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
        Field field = targetClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(receiver, paramValue);
    }

    static void setField(Object receiver, String fieldName, Object paramValue, Class<?> targetClass)
            throws SecurityException, IllegalArgumentException, IllegalAccessException {
        if (targetClass == CacheDataSupport.class || targetClass == Object.class) {
            throw new DataSupportException(DataSupportException.noSuchFieldExceptioin(targetClass.getSimpleName(), fieldName));
        }
        try {
            set(receiver, fieldName, paramValue, targetClass);
        } catch (NoSuchFieldException e) {
            // For example, a field declared on the direct superclass fails on the subclass and is
            // found after one recursive step.
            setField(receiver, fieldName, paramValue, targetClass.getSuperclass());
        }
    }

    static Object getField(Object receiver, String fieldName, Class<?> targetClass)
            throws IllegalArgumentException, IllegalAccessException {
        if (targetClass == CacheDataSupport.class || targetClass == Object.class) {
            throw new DataSupportException(DataSupportException.noSuchFieldExceptioin(targetClass.getSimpleName(), fieldName));
        }
        try {
            Field field = targetClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(receiver);
        } catch (NoSuchFieldException e) {
            return getField(receiver, fieldName, targetClass.getSuperclass());
        }
    }

}
