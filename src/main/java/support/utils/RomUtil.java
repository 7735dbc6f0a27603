/*
 * Detects EMUI by reading a system property through reflection on android.os.SystemProperties.
 */
package support.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 手机系统（ROM）判断
 */
public class RomUtil {

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    /**
     * 是否华为 EMUI 系统：系统属性 ro.build.version.emui 有值
     */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_EMUI_VERSION));
    }

    protected static String getSystemProperty(String key) {
        try {
            // Any reflection failure, such as the class or method being unavailable, is caught and
            // yields null, which isEmui treats as not EMUI.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            // Null is the receiver because the reflected get method is static.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
