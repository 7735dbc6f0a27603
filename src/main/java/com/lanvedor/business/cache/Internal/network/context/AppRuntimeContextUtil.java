/*
 * Collects a snapshot of device state into an AppRuntimeContext: total and free storage of the
 * data directory, a CPU figure parsed from one run of top, the battery level from the application
 * class, a network type code and available memory. The CPU and network helpers return fallbacks
 * instead of throwing: 0 for CPU on any process or parse failure, and -1 when there is no active
 * network.
 */
package com.lanvedor.business.cache.Internal.network.context;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.requst.AppRuntimeContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;

/**
 * desc : app 运行环境工具类
 */

public class AppRuntimeContextUtil {

    public static AppRuntimeContext getAppRuntimeContext(Context c) {
        AppRuntimeContext runtimeContext = new AppRuntimeContext();
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();

        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();

        // Bytes are block count times block size, for example 1000 blocks of 4096 bytes give
        // 4,096,000. Both values are longs, so the product is taken in long arithmetic.
        runtimeContext.storageTotal = totalBlocks * blockSize;
        runtimeContext.storageAvailable = availableBlocks * blockSize;
        runtimeContext.cpuPercentage = new BigDecimal(getProcessCpuRate());
        runtimeContext.batteryRemain = new BigDecimal(Na517Application.getBatteryRawlevel());
        runtimeContext.networkType = getNetype(c);
        runtimeContext.memoryAvailable = getMemInfo(c);
        return runtimeContext;
    }

    /**
     * 获得CPU使用率
     *
     * @return 返回CPU使用率
     */
    private static int getProcessCpuRate() {
        int cpuRate = 0;
        try {
            Process process = Runtime.getRuntime().exec("top -n 1");

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            // 只解析第一行非空输出
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() < 1) {
                    continue;
                }
                // For a line such as "User 5%, System 3%", splitting on % gives "User 5" and ",
                // System 3". The parts after User and System parse to 5 and 3, giving 8. A first
                // non-blank line of any other shape throws into the catch and leaves 0.
                String[] CPUusr = line.split("%");
                String[] CPUusage = CPUusr[0].split("User");
                String[] SYSusage = CPUusr[1].split("System");
                int user = Integer.parseInt(CPUusage[1].trim());
                int system = Integer.parseInt(SYSusage[1].trim());
                cpuRate = user + system;
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpuRate;
    }


    /**
     * Maps the active network to a code: -1 for none, 1 for Wi-Fi, 2 for mobile, and 3 for mobile
     * whose extra info equals cmnet ignoring case. Any other network type keeps -1.
     */
    private static int getNetype(Context context) {
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
                netType = 3;
            } else {
                netType = 2;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }

        return netType;
    }

    /**
     * Returns available system memory in bytes, as reported by ActivityManager.
     */
    private static long getMemInfo(Context c) {
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }
}
