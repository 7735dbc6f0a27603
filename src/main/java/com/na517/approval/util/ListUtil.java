/*
 * Emptiness check that treats a null collection as empty, so callers need no separate null test.
 */
package com.na517.approval.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class ListUtil {

    /**
     * 集合不为 null 且至少有一个元素时返回 true
     */
    public static boolean hasValue(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
