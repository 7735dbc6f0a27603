/*
 * Static helpers that read device facts from Android services, /proc, /sys and a shell command.
 * PhoneModel combines them into core count, CPU load, available memory, network type and
 * data-partition space. getMemoryInfo feeds both storage methods, which split its text result.
 */
package com.tools.cache.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class PhoneUtil {

	/* 获取电池信息，内容更改回调 */
	public static void getCurrentBattery(Context context) {
		// Registers an anonymous receiver for battery-change broadcasts on the given context, and
		// from API 26 it is flagged as not exported.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
				int level = intent.getIntExtra("level", 0);
			}
		};
		if (Build.VERSION.SDK_INT >= 26) {// 26及以上使用带flags参数的注册方法
			context.registerReceiver(batteryReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(batteryReceiver, intentFilter);
		}
	}

	/**
	 * 返回当前的网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static int getNetworkType(Context context) {
		/**
		 * 未知网络：0 WiFi网络：1 手机网络也返回0
		 */
		int netType = 0;
		if (context != null) {
			ConnectivityManager ConnectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = ConnectMgr.getActiveNetworkInfo();
			if (info != null) {
				// Only an active Wi-Fi connection yields 1. No context, no active network or any
				// other type leaves 0.
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					netType = 1;
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				}
			}
		}
		return netType;
	}

	/**
	 * 从top命令输出中获取当前CPU使用率，返回int [0-100]
	 * 
	 * @return
	 * @throws IOException
	 */
	public static int getCpuCurrentRate() throws IOException {
		// Runs top once and decides on its first non-blank line. For User 5%, System 3%, IOW 0%,
		// splitting on % gives User 5 and , System 3, and splitting those on User and System
		// leaves 5 and 3, so the result is 8. A line of any other shape returns 0, and so does no
		// output at all.
		Process proc = Runtime.getRuntime().exec("top -n 1");
		BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
		String line = "";
		while ((line = reader.readLine()) != null) {
			String info = line;
			if (info.trim().length() < 1) {
				continue;
			}
			String[] percentParts = info.split("%");
			if (percentParts.length < 2) {
				return 0;
			}
			String[] userStr = percentParts[0].split("User");
			String[] systemStr = percentParts[1].split("System");
			if (userStr.length < 2 || systemStr.length < 2) {
				return 0;
			}
			return Integer.parseInt(userStr[1].trim()) + Integer.parseInt(systemStr[1].trim());
		}
		return 0;
	}

	/**
	 * 获取CPU有几个核心
	 * 
	 * @return
	 */
	public static int getCpuCoreNum() {
		// 局部类，实现文件格式过滤
		class CpuFilter implements FileFilter {
			@Override
			public boolean accept(File pathname) {
				// 检查文件名是否以cpu开头，后面跟数字
				if (Pattern.matches("cpu[0-9]", pathname.getName())) {
					return true;
				}
				return false;
			}
		}
		// 从/sys/devices/system/cpu取文件信息
		File dir = new File("/sys/devices/system/cpu/");
		File[] files = dir.listFiles(new CpuFilter());
		// 返回文件个数
		try {
			// listFiles returns null when the directory can't be listed, and the exception this
			// raises falls back to the processor count the runtime reports.
			return files.length;
		} catch (Exception e) {
			return Runtime.getRuntime().availableProcessors();
		}
	}

	/**
	 * 获取当前手机的总内存大小
	 * 
	 * @param context
	 * @return 格式化后的内存大小
	 * @throws IOException
	 */
	public static String getTotalMemory(Context context) throws IOException {
		// 系统内存信息文件
		String memInfoPath = "/proc/meminfo";
		String totalMemoryLine;
		String[] arrayOfString;
		long initial_memory = 0;

		FileReader localFileReader = new FileReader(memInfoPath);
		BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
		totalMemoryLine = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

		// A line such as MemTotal: 3887640 kB splits into label, number and unit, so index 1 holds
		// the size.
		arrayOfString = totalMemoryLine.split("\\s+");

		initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
		localBufferedReader.close();

		return Formatter.formatFileSize(context, initial_memory);// Byte转换为KB或者MB，内存大小规格化
	}

	/**
	 * 获取当前可用内存大小
	 * 
	 * @param context
	 * @return 可用内存字节数
	 */
	public static long getAvaiMem(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// mi.availMem; 当前系统的可用内存
		return mi.availMem;
	}

	/** 判断是否是平板 */
	public static boolean isTabletDevice(Context context) {
		// Masks out the screen size bits; LARGE and the higher XLARGE value both pass.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private static String getMemoryInfo(Context context, File path) {
		StatFs stat = new StatFs(path.getPath());
		long blockSize;
		long totalBlocks;
		long availableBlocks;
		// The long getters exist from API 18. Before that the int getters are used, and their
		// products are still computed as long because the variables are long.
		if (Build.VERSION.SDK_INT >= 18) {
			blockSize = stat.getBlockSizeLong();
			totalBlocks = stat.getBlockCountLong();
			availableBlocks = stat.getAvailableBlocksLong();

		} else {
			blockSize = stat.getBlockSize();
			totalBlocks = stat.getBlockCount();
			availableBlocks = stat.getAvailableBlocks();
		}
		// 返回 "总空间##可用空间"（字节）
		return totalBlocks * blockSize + "##" + (availableBlocks * blockSize);
	}

	/**
	 * 获取data区间总大小
	 *
	 * @param context
	 * @return
	 */
	public static long getDataStorageTotalSpace(Context context) {
		// Index 0 of the text is the total in bytes, and getDataStorageAvaiableSpace takes index
		// 1, the available bytes.
		return Long.parseLong(getMemoryInfo(context, Environment.getDataDirectory()).split("##")[0]);
	}

	/**
	 * 获取data区间可用空间
	 *
	 * @param context
	 * @return
	 */
	public static long getDataStorageAvaiableSpace(Context context) {
		return Long.parseLong(getMemoryInfo(context, Environment.getDataDirectory()).split("##")[1]);
	}
}
