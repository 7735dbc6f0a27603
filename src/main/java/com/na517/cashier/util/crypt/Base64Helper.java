package com.na517.cashier.util.crypt;

import android.util.Base64;

/**
 * Base64编码（不换行）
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
}
