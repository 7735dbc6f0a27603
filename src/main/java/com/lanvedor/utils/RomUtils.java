/*
 * Adds a manufacturer check to RomUtil, reusing its getSystemProperty to read the OS property.
 */
package com.lanvedor.utils;

import android.os.Build;
import android.text.TextUtils;

import support.utils.RomUtil;

/**
 * 手机系统（ROM）判断，系统属性的读取同 support.utils.RomUtil
 */
public class RomUtils extends RomUtil {

    private static final String KEY_VIVO_OS_VERSION = "ro.vivo.os.version";

    /**
     * 是否 vivo 系统：系统属性 ro.vivo.os.version 有值，或厂商为 vivo
     */
    public static boolean isVivo() {
        // Either test is enough on its own. The manufacturer comparison ignores case.
        return !TextUtils.isEmpty(getSystemProperty(KEY_VIVO_OS_VERSION))
                || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
