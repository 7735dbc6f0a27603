/*
 * Collects device and network facts: the current IPv4 address, a coarse network class, the carrier
 * name and a device identifier. The IP and network-type lookups share getActiveNetwork, which
 * turns a missing service or a thrown exception into null. getIMEI falls back to
 * getDeviceUniqueID, which in turn falls back to a random ID kept in private SharedPreferences, so
 * the identifier calls always return a non-empty string.
 */
package com.tools.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Description [设备信息：IP、网络类型、运营商、设备标识]
 */
public class DeviceUtil {

    /**
     * The private preferences file and key hold only the generated fallback ID used by
     * getDeviceUniqueID.
     */
    private static final String SP_NAME = "device_info";

    private static final String KEY_UNIQUE_ID = "unique_id";

    /**
     * 当前网络的IPv4地址：WiFi下取WiFi地址，否则取第一个非回环地址；取不到时返回null
     */
    public static String getNetIPAdress(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // A missing WifiInfo is treated like address 0, meaning none assigned, and control
                // falls through to the interface scan below.
                int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
                if (ip != 0) {
                    // The int holds the first octet in its lowest byte, so 0x0101A8C0 prints as
                    // 192.168.1.1.
                    return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff,
                            (ip >> 16) & 0xff, (ip >> 24) & 0xff);
                }
            }
        }
        try {
            // Fallback: returns the first non-loopback IPv4 address in interface enumeration
            // order, which may belong to a mobile or other interface. Errors while enumerating are
            // printed and end in null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 网络类型：WIFI、2G、3G、4G、5G，未联网为NONE，其它为UNKNOWN
     */
    @SuppressLint("MissingPermission")
    public static String getNetWorkStatus(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // A network that is neither Wi-Fi nor mobile, such as Ethernet, reports UNKNOWN without
        // checking subtypes.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // Mobile subtypes map to generations by radio technology. IWLAN is grouped with LTE as 4G,
        // and any subtype not listed yields UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * 运营商名称
     */
    public static String getProvidersName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "未知";
        }
        // The SIM operator is MCC followed by MNC. Known codes map to fixed carrier names, and any
        // other, empty or null code falls through to the name the SIM reports.
        String operator = telephonyManager.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")) {
                return "中国移动";
            } else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
                return "中国联通";
            } else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
                return "中国电信";
            }
        }
        String name = telephonyManager.getSimOperatorName();
        return TextUtils.isEmpty(name) ? "未知" : name;
    }

    /**
     * 设备唯一标识：取ANDROID_ID，取不到时生成一个UUID并保存，之后一直使用它
     */
    public static String getDeviceUniqueID(Context context) {
        // ANDROID_ID is used when present; the stored ID below is used only when it is empty or
        // null.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uniqueId = sp.getString(KEY_UNIQUE_ID, null);
        if (TextUtils.isEmpty(uniqueId)) {
            // The ID is 32 hex characters: a random UUID with its four dashes removed. apply()
            // writes in the background, but later reads in this process already see the value.
            uniqueId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UNIQUE_ID, uniqueId).apply();
        }
        return uniqueId;
    }

    /**
     * 设备IMEI；没有电话权限或系统不再开放时返回设备唯一标识
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may throw without phone permission; the catch below turns that into the
            // fallback.
            String imei = telephonyManager == null ? null : telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            // Android 10起普通应用无权读取IMEI
        }
        return getDeviceUniqueID(context);
    }

    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Returns null rather than throwing when the service is absent or the call fails, so
            // callers only need a null check.
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
