/*
 * Static Base64 wrappers over android.util.Base64 that handle null themselves: encode returns null
 * and decode returns an empty array, so neither fails on null input.
 */
package com.na517.cashier.util.sign;

import android.util.Base64;

/**
 * Base64编解码（编码不换行）
 */
public class Base64Helper {

    /**
     * @return 编码结果，data为null时返回null
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * @return 解码结果，str为null时返回空数组
     */
    public static byte[] decode(String str) {
        if (str == null) {
            return new byte[0];
        }
        // The DEFAULT flag accepts line breaks in the input; malformed Base64 throws
        // IllegalArgumentException to the caller.
        return Base64.decode(str, Base64.DEFAULT);
    }
}
