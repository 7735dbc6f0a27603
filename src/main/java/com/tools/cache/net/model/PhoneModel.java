/*
 * Takes a snapshot of the device's CPU, memory, storage and network state, which is sent with the
 * cache config request.
 */
package com.tools.cache.net.model;

import android.content.Context;

import com.tools.cache.util.PhoneUtil;

import java.io.IOException;

public class PhoneModel extends CacheModel {
	public int oSType = 0 ;
	public long storageTotal;
	public long storageAvailable;
	public long memoryAvailable;
	public int coreNumber;
	public double cpuPercentage;
	public double batteryRemain;
	public int networkType ;
	
	/**
	 * CPU load is read at most twice, with one retry after an IOException and 0.0 after that. The
	 * 0-100 rate becomes a fraction, so 8 gives 0.08. Byte counts are divided by 1024 twice into
	 * whole megabytes, and batteryRemain is fixed at 100.0.
	 */
	public static PhoneModel getPhoneModel(Context context) {
		PhoneModel phoneModel = new PhoneModel();
		phoneModel.coreNumber = PhoneUtil.getCpuCoreNum();
		try {
				phoneModel.cpuPercentage = PhoneUtil.getCpuCurrentRate() * 0.01;
		} catch (IOException e1) {
			try {
				phoneModel.cpuPercentage = PhoneUtil.getCpuCurrentRate() * 0.01;
			} catch (IOException e2) {
				phoneModel.cpuPercentage = 0.0;
			}
		}
		phoneModel.batteryRemain = 100.0;
		phoneModel.memoryAvailable = PhoneUtil.getAvaiMem(context) / 1024 / 1024;
		phoneModel.networkType = PhoneUtil.getNetworkType(context);
		phoneModel.storageAvailable = PhoneUtil.getDataStorageAvaiableSpace(context) / 1024 / 1024;
		phoneModel.storageTotal = PhoneUtil.getDataStorageTotalSpace(context) / 1024 / 1024;
		return phoneModel;
	}
}
