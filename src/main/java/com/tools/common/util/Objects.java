/*
 * Null-tolerant equality and combined hashing; equals treats two nulls as equal, and hash
 * delegates to Arrays.hashCode, so argument order changes the result.
 */
package com.tools.common.util;

import java.util.Arrays;

/**
 * Description [对象比较与哈希工具，可传入null]
 */
public class Objects {

    /**
     * 两个对象是否相等，都为null时相等
     */
    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * 根据多个值生成哈希码
     */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
