/*
 * Encoding yields single-line text, and DEFAULT decoding accepts both that and line-wrapped input.
 */
package com.tools.common.util;

import android.util.Base64;

/**
 * Base64 编解码（不换行）
 *
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 解码；null 或不是 Base64 的文本得到空数组
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return new byte[0];
        }
        try {
            // Failures also yield an empty array, so a caller cannot tell bad input from an empty
            // encoding.
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
