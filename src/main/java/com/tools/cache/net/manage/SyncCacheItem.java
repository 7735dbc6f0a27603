/*
 * Polls the server on a worker thread for this account's cache configuration, then applies it
 * locally and hands off to the cache manager. run() loops: while offline it only waits, and while
 * online it builds a request describing the app version and device, then sends it. A successful
 * reply stops the loop. A non-empty item list goes through handleDbInfo, which records items,
 * checks their tables and drops leftovers, and then startCacheManage starts CacheManage with the
 * server's pool size. Failed replies are ignored, so the next pass simply retries.
 */
package com.tools.cache.net.manage;

import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tools.cache.config.CacheConfig;
import com.tools.cache.db.connect.DBConnector;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.model.AppCacheTableInfo;
import com.tools.cache.db.model.MTableInfo;
import com.tools.cache.db.tablemanager.IDBInnerTableOp;
import com.tools.cache.db.tablemanager.Impl.DBInnerCacheStrategyImpl;
import com.tools.cache.db.tablemanager.Impl.DBInnerTableOpImpl;
import com.tools.cache.db.util.DBUtility;
import com.tools.cache.net.callback.IDispatchResponse;
import com.tools.cache.net.model.BaseReqParam;
import com.tools.cache.net.model.CacheConfigReq;
import com.tools.cache.net.model.PhoneModel;
import com.tools.cache.net.request.CacheRequest;
import com.tools.cache.net.request.GenerateParamImpl;
import com.tools.cache.net.request.IGenerateBaseParam;
import com.tools.common.BaseApplication;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class SyncCacheItem extends Thread{
	private String mAccountId;
	private String mRequestParam;
	/**
	 * Cleared only in onSuccess, before the list size is checked, so any successful reply ends
	 * polling even when the list is empty.
	 */
	private boolean mThreadSign = true;
	private boolean mIsNetworkNormal = true;

	public SyncCacheItem(String accountId, String requestParam) {
		this.mAccountId = accountId;
		this.mRequestParam = requestParam;
	}

	public void run() {
		while (mThreadSign) {
			if (!NetworkRequest.isNetworkConnected()) {
				try {
					mIsNetworkNormal = false;
					// When offline, this pass waits ten seconds, and mIsNetworkNormal being false
					// skips the request below.
					Thread.sleep(10000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				mIsNetworkNormal = true;
			}
			if (mIsNetworkNormal) {
				IGenerateBaseParam gParam = new GenerateParamImpl();
				CacheConfigReq param = new CacheConfigReq();
				param.appID = "YOUR_APP_ID";
				param.companyID = "YOUR_COMPANY_ID";
				String versName = PackageUtils.getVersionName(BaseApplication.getInstance());
				if (versName.indexOf("-") != -1) {
					versName = versName.substring(0, versName.indexOf("-"));
				}
				String[] numbers = versName.split("\\.");
				if (numbers.length == 4) {
					param.busiVersion = "000" + numbers[0] + ".000" + numbers[1] + ".000" + numbers[2] + ".000" + numbers[3];
				}
				param.phoneModel = PhoneModel.getPhoneModel(BaseApplication.getInstance());
				// generateParam compresses, encodes and signs the config JSON into the outer
				// envelope that is sent.
				BaseReqParam dispatchParam = gParam.generateParam(BaseApplication.getInstance(), "getAllCacheConfig",
					JSON.toJSONString(param));
				new CacheRequest().sendRequest(CacheConfig.ROOT_URL + "?getAllCacheConfig",
					JSON.toJSONString(dispatchParam), new IDispatchResponse() {
					@Override
					public void onSuccess(String data) {
						JSONObject configJson = JSON.parseObject(data);
						JSONArray cacheItemList = configJson.getJSONArray("cacheItemList");
						mThreadSign = false;
						if (cacheItemList.size() > 0) {
							handleDbInfo(cacheItemList);
							int threadPoolSize = configJson.getIntValue("threadPoolSize");
							startCacheManage(threadPoolSize);
						}
					}
					@Override
					public void onFail(String result) {
					}
				});
				// Waits ten seconds after each send, whatever the outcome, before the loop tests
				// mThreadSign again.
				try {
					Thread.sleep(10000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stores each item through the strategy implementation and checks each of its tables against
	 * its key and field list. The names of every listed table are gathered, so that local tables
	 * missing from all items can be dropped afterwards.
	 */
	private void handleDbInfo(JSONArray cacheItemList) {
		int len = cacheItemList.size();
		List<String> tableList = new ArrayList<String>();
		for (int i = 0; i < len; i++) {
			AppCacheItem cacheItem = JSON.parseObject(cacheItemList.getString(i), AppCacheItem.class);
			new DBInnerCacheStrategyImpl().updateCacheItem(mAccountId, cacheItem);
			IDBInnerTableOp dbOperator = new DBInnerTableOpImpl();
			if (cacheItem.cacheTableList != null && !cacheItem.cacheTableList.isEmpty()) {
				for (AppCacheTableInfo tableInfo : cacheItem.cacheTableList) {
					tableList.add(tableInfo.tableName);
					dbOperator.checkTable(mAccountId, tableInfo.tableName, cacheItem.cacheKey, 
							tableInfo.cacheTableFieldList);
				}
			}
		}
		// Drop local tables that are no longer part of the server configuration
		List<MTableInfo> list = CacheDataSupport.find(mAccountId, MTableInfo.class, null, null);
		// Each table recorded for the account whose name is absent from tableList is dropped
		// through the account's connection.
		if (list != null && !list.isEmpty()) {
			DBConnector dbCon = new DBConnector(mAccountId);
			SQLiteDatabase db = dbCon.getDatabase(false);
			for (MTableInfo tableInfo : list) {
				if (!tableList.contains(tableInfo.tableName)) {
					DBUtility.dropTable(tableInfo.tableName, db);
				}
			}
		}
	}

	private void startCacheManage(int threadPoolSize) {
		// Passes the same account, request parameter and a new parameter generator, and starts
		// what initManage returns.
		CacheManage.initManage(mAccountId, mRequestParam, threadPoolSize, new GenerateParamImpl()).start();
	}
}
