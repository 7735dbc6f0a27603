/*
 * Null-and-emptiness check for strings, collections, maps and arrays, reached through one shared
 * stateless instance, plus a static null test.
 */
package com.tools.common.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Description [对象判空工具]
 */
public class ObjectUtils {

    private static final ObjectUtils INSTANCE = new ObjectUtils();

    public static ObjectUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 判断对象是否为空：null、空字符串、空集合、空Map、空数组都视为空
     */
    public boolean isEmpt(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Arrays of any element type, primitives included, are measured reflectively, so new
        // int[0] is empty; objects of any other type, such as Integer 0, are never empty.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    /**
     * 对象是否不为null
     */
    public static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
