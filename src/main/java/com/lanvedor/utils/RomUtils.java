package com.lanvedor.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 手机系统（ROM）判断
 */
public class RomUtils {

    private static final String KEY_VIVO_OS_VERSION = "ro.vivo.os.version";

    /**
     * 是否 vivo 系统：系统属性 ro.vivo.os.version 有值，或厂商为 vivo
     */
    public static boolean isVivo() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_VIVO_OS_VERSION))
                || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
