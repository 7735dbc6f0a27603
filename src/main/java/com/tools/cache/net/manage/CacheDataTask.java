/*
 * Keeps one cache item in step with the server by polling in a loop on a pool thread. Each pass
 * checks the network, waits, builds a request from the stored sub-item status rows, and writes the
 * returned table data and status rows back through the storage strategy. A reply that is not
 * finished raises the request count and takes the next wait from the server. Later requests of the
 * same run then carry the batch number, delete flags and full-update signs recorded from the first
 * reply. Every ending path goes through setCacheItemStatus, which releases the item, schedules its
 * next run and stops the loop.
 */
package com.tools.cache.net.manage;

import com.alibaba.fastjson.JSON;
import com.tools.cache.config.CacheConfig;
import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.cache.db.tablemanager.IDBInnerCacheStrategy;
import com.tools.cache.db.tablemanager.Impl.DBInnerDataImpl;
import com.tools.cache.net.callback.IDispatchResponse;
import com.tools.cache.net.model.AppBaseInfo;
import com.tools.cache.net.model.BaseReqParam;
import com.tools.cache.net.model.MCacheArg;
import com.tools.cache.net.model.MCacheData;
import com.tools.cache.net.model.MCacheItemArg;
import com.tools.cache.net.model.MCacheItemResult;
import com.tools.cache.net.model.MCacheResult;
import com.tools.cache.net.model.MCacheStatus;
import com.tools.cache.net.model.MTableCacheData;
import com.tools.cache.net.model.PhoneModel;
import com.tools.cache.net.request.CacheRequest;
import com.tools.cache.net.request.IGenerateBaseParam;
import com.tools.common.BaseApplication;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

/**
 * One instance serves one run of one item: its counters, batch number and the two maps start empty
 * and fill as replies arrive, and DbCacheItemDispatch builds a new task for each item on every
 * scheduling pass.
 */
public class CacheDataTask implements Runnable {
    /**
     * 是否可以执行任务 true-可执行，false-不可执行
     */
    private boolean mIsEnd = true;
    /**
     * 用户标识
     */
    private String mAccountId;
    /**
     * 请求次数
     */
    private int mRequestCount = 1;
    /**
     * 请求参数
     */
    private String mRequestParam;
    /**
     * 缓存项
     */
    private AppCacheItem appCacheItem;
    /**
     * 缓存存储接口
     */
    private IDBInnerCacheStrategy mDbInnerCacheStrategy;

    /**
     * 获取基本参数接口
     */
    private IGenerateBaseParam mGenerateBaseParam;
    /**
     * 线程休眠时间（默认0）
     */
    private long mSleepTime = 0;
    /**
     * 全量更新标识(第一次请求时记录，后续请求上传)
     */
    private HashMap<String, String> mFullUpdateSign;
    /**
     * 记录第一次请求时的删除标识，后续请求时上传
     */
    private HashMap<String, Boolean> mFirstDeleteMap;
    /**
     * 失败次数
     */
    private int mFailDownCount = 0;
    /**
     * 返回空次数
     */
    private int mBackNullCount = 0;
    /**
     * 请求批号
     */
    private String mReqeustBatchNo;

    /**
     * 网络标识（默认true）
     */
    private boolean mIsNetworkNormal = true;

    /**
     * Marks the item as in use (state 1) in storage as soon as the task is built, before it is
     * run; setCacheItemStatus later sets it back to 0. The request count starts at 1, so the first
     * request takes the first-request branches in generateParam and handleData.
     */
    public CacheDataTask(String accountId, String requestParam, AppCacheItem cacheItem, IGenerateBaseParam generateBaseParam, IDBInnerCacheStrategy dbStrategy) {
        // Checked first so a null item stops construction before any storage call; dbStrategy must
        // be non-null because it is called at once below.
        Objects.requireNonNull(cacheItem, "cache item can't be null");
        this.mFirstDeleteMap = new HashMap<>();
        this.mFullUpdateSign = new HashMap<>();
        this.mAccountId = accountId;
        this.mRequestParam = requestParam;
        this.mGenerateBaseParam = generateBaseParam;
        this.appCacheItem = cacheItem;
        this.mDbInnerCacheStrategy = dbStrategy;
        this.mDbInnerCacheStrategy.updateCacheItemUsedState(accountId, cacheItem.cacheKey, 1);
    }

    @Override
    public void run() {
        // Loops while mIsEnd is true; only setCacheItemStatus sets it to false, so the task keeps
        // polling until one of the ending cases in getTableData or handleData is reached.
        while (mIsEnd) {
            LogUtils.i("CacheCompont:" + Thread.currentThread().getName(), "任务开始执行");
            // With no connection the pass records that and waits 10 seconds; the flag decides
            // below whether this pass sends anything, so an offline pass only waits and the loop
            // checks again.
            if (!NetworkRequest.isNetworkConnected()) {
                mIsNetworkNormal = false;
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                mIsNetworkNormal = true;
            }
            // A wait of 0, which is both the starting value and what a zero nextRequestSpan from
            // the server sets, becomes 500 ms.
            if (mSleepTime == 0) {
                mSleepTime = 500;
            }
            try {
                Thread.sleep(mSleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Uses the network state seen at the top of this pass, before both waits.
            if (mIsNetworkNormal) {
                getTableData();
            }
        }
    }


    /**
     * 获取对应数据，并存储
     */
    private void getTableData() {
        // Posts the serialized parameters to the getCacheData endpoint; the callbacks only change
        // fields, such as mIsEnd, mSleepTime and the counters, that the run loop reads on its next
        // pass.
        new CacheRequest().sendRequest(CacheConfig.ROOT_URL + "?getCacheData", JSON.toJSONString(generateParam()), new IDispatchResponse() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A parse that yields null is counted as a failure in the same way as onFail,
                    // while any non-null result clears the failure count.
                    MCacheResult cacheData = JSON.parseObject(result, MCacheResult.class);
                    if (cacheData != null) {
                        mFailDownCount = 0;
                        handleData(cacheData);
                    } else {
                        // The count is checked before it is raised, so the second failure in a row
                        // ends the task: the first failure moves it from 0 to 1, the second sees
                        // 1, calls setCacheItemStatus and moves it to 2.
                        if (mFailDownCount >= 1) {
                            LogUtils.d("CacheCompont:" + Thread.currentThread().getName() + ":", "失败两次，已熔断");
                            setCacheItemStatus();
                        }
                        mFailDownCount++;
                    }

                } catch (Exception e) {
                    // Any exception from parsing or from handleData, including storage errors,
                    // ends the task at once without going through the failure count.
                    e.printStackTrace();
                    LogUtils.i("CacheCompont:" + Thread.currentThread().getName() + ":", "Cache数据处理异常");
                    setCacheItemStatus();
                }
            }

            @Override
            public void onFail(String result) {
                // Same two-in-a-row rule as a null parse; both share mFailDownCount, so a null
                // parse followed by a failed call also ends the task.
                if (mFailDownCount >= 1) {
                    LogUtils.d("CacheCompont:" + Thread.currentThread().getName() + ":", "失败两次，已熔断");
                    setCacheItemStatus();
                }
                mFailDownCount++;
            }
        });
    }

    /**
     * 处理返回数据
     *
     * @param cacheData 返回数据
     */
    private void handleData(MCacheResult cacheData) {
        // returnType 0 is an empty reply; two in a row end the task, and any non-empty reply
        // resets that count to 0.
        if (cacheData.returnType == 0) { //空返回
            if (mBackNullCount >= 1) {
                LogUtils.d("CacheCompont:" + Thread.currentThread().getName() + ":", "两次空返回，已熔断");
                setCacheItemStatus();
            }
            mBackNullCount++;
        } else { //正常返回
            mBackNullCount = 0;
            MCacheItemResult cacheItemResult = cacheData.itemResult;
            //根据结果更新db缓存项状态
            if (cacheItemResult.returnType == 0 || cacheItemResult.signNotCache) {
                // When the item result has returnType 0 or signNotCache set, every stored sub-item
                // of this cache key is marked invalid and the task ends.
                ArrayList<AppCacheItemStatus> appCacheItemStatuses = (ArrayList<AppCacheItemStatus>) mDbInnerCacheStrategy.getSubCacheItem(mAccountId, appCacheItem.cacheKey);
                for (AppCacheItemStatus item : appCacheItemStatuses) {
                    mDbInnerCacheStrategy.updateIsValidState(mAccountId, appCacheItem.cacheKey, item.CacheSubKey, false);
                }
                setCacheItemStatus();
            } else {
                ArrayList<MTableCacheData> tableCacheDatas = cacheItemResult.tableData;
                if (tableCacheDatas == null) {
                    // A reply without table data marks every stored sub-item of this cache key
                    // finished and ends the task.
                    ArrayList<AppCacheItemStatus> appCacheItemStatuses = (ArrayList<AppCacheItemStatus>) mDbInnerCacheStrategy.getSubCacheItem(mAccountId, appCacheItem.cacheKey);
                    for (AppCacheItemStatus item : appCacheItemStatuses) {
                        mDbInnerCacheStrategy.updateIsFinishState(mAccountId, appCacheItem.cacheKey, item.CacheSubKey, true);
                    }
                    setCacheItemStatus();
                } else {
                    int size = tableCacheDatas.size();
                    // Stays true only if every stored sub-key in this reply has isEnd set; deleted
                    // sub-keys are skipped and do not count, and an empty table list or tables
                    // with no sub-keys leave it true, so such a reply also ends the task.
                    boolean isEndFinish = true;
                    for (int i = 0; i < size; i++) {
                        MTableCacheData mTableCacheData = tableCacheDatas.get(i);
                        // Only the first reply of a run updates each table's all-sub-keys-returned
                        // status.
                        if (mRequestCount == 1) {
                            mDbInnerCacheStrategy.updateAllSubKeyReturnStatus(mAccountId, mTableCacheData.tableName, mTableCacheData.isAllSubKeyReturn);
                        }
                        for (String subKey : mTableCacheData.subKeyData.keySet()) {
                            MCacheData mCacheData = mTableCacheData.subKeyData.get(subKey);
                            // A deleted sub-key loses its status row, keyed as cacheKey + subKey +
                            // tableName with no separator (cache key A, sub-key 1, table T gives
                            // A1T), and its table rows, and nothing is stored for it.
                            if (mCacheData.isSubKeyDelete) {
                                //子key被删除，删除已获得的数据和缓存状态项
                                String cacheKeySubKey = cacheItemResult.cacheKey + subKey + mTableCacheData.tableName;
                                mDbInnerCacheStrategy.deleteSubCacheItem(mAccountId, cacheKeySubKey);
                                mDbInnerCacheStrategy.deleteSubKeyData(mAccountId, mTableCacheData.tableName, subKey);
                                continue;
                            }
                            // A needs-delete flag clears the table breakpoint and the sub-key's
                            // rows before the new data below is written.
                            if (mCacheData.isNeedDelete) {
                                //清除表断点，删除表里对应的数据
                                mDbInnerCacheStrategy.updateBreakPoint(mAccountId, mTableCacheData.tableName, appCacheItem.cacheKey, subKey, "");
                                mDbInnerCacheStrategy.deleteSubKeyData(mAccountId, mTableCacheData.tableName, subKey);
                            }
                            // IsDelete is always false in this record, since deleted sub-keys were
                            // skipped above.
                            AppCacheItemStatus appCacheItemStatus = new AppCacheItemStatus();
                            //赋值数据
                            appCacheItemStatus.TableName = mTableCacheData.tableName;
                            appCacheItemStatus.CacheKey = cacheItemResult.cacheKey;
                            appCacheItemStatus.IsDelete = mCacheData.isSubKeyDelete;
                            appCacheItemStatus.IsFinish = mCacheData.isEnd;
                            appCacheItemStatus.IsValid = true;
                            appCacheItemStatus.CacheSubKey = subKey;
                            appCacheItemStatus.IsConfigValid = 1;
                            appCacheItemStatus.busiTime = mCacheData.busiTime;
                            appCacheItemStatus.clientExSign = mCacheData.clientExSign;
                            // IsFirstFinish is set only for a finished sub-key; any unfinished one
                            // keeps the run going.
                            if (mCacheData.isEnd) {
                                appCacheItemStatus.IsFirstFinish = 1;
                            } else {
                                isEndFinish = false;
                            }
                            appCacheItemStatus.BreakPoint = mCacheData.breakPoint;
                            appCacheItemStatus.MaxDataSize = mCacheData.maxDataSize;
                            appCacheItemStatus.ModifyTime = System.currentTimeMillis();
                            //第一次请求的时候，记录是否有删除标志
                            if (mRequestCount == 1) {
                                // Recorded only on the first reply, under the same composite key
                                // as the delete step; generateParam sends these values back on
                                // every later request of the run.
                                String cacheKeySubKey = cacheItemResult.cacheKey + subKey + mTableCacheData.tableName;
                                mFirstDeleteMap.put(cacheKeySubKey, mCacheData.isNeedDelete);
                                mFullUpdateSign.put(cacheKeySubKey, mCacheData.fullUpdateSign);
                            }
                            // The status row is saved only when sinkData reports success, so a
                            // failed write leaves the earlier stored status row for this sub-key
                            // unchanged.
                            if (new DBInnerDataImpl().sinkData(mTableCacheData.tableName, mAccountId, mTableCacheData.tableColumns, mCacheData.updateData)) {
                                mDbInnerCacheStrategy.updateSubCacheItem(mAccountId, appCacheItemStatus);
                            }
                        }
                    }
                    // When all sub-keys are done the finish time is stored and the task ends;
                    // otherwise the request count goes up and the next wait comes from the
                    // server's nextRequestSpan, with 0 turned into 500 ms by run.
                    if (isEndFinish) { //请求结束
                        mDbInnerCacheStrategy.setValidFinishTime(mAccountId, appCacheItem.cacheKey, System.currentTimeMillis());
                        setCacheItemStatus();
                    } else { //未结束
                        mRequestCount++;
                        mSleepTime = cacheData.nextRequestSpan;
                    }
                }
            }
        }
    }

    /**
     * 设置当前缓存项任务的使用状态和执行任务的时间
     */
    private void setCacheItemStatus() {
        // Releases the item (used state 0) and sets its next priority time to now plus
        // defaultUpdateSpan seconds, so a span of 60 gives now + 60000 ms; clearing mIsEnd stops
        // the run loop once the current pass returns.
        mDbInnerCacheStrategy.updateCacheItemUsedState(mAccountId, appCacheItem.cacheKey, 0);
        mDbInnerCacheStrategy.updateCacheItemPriorityTime(mAccountId, appCacheItem.cacheKey, System.currentTimeMillis() + appCacheItem.defaultUpdateSpan * 1000);
        mIsEnd = false;
    }

    /**
     * 生成获取缓存的请求参数
     *
     * @return 请求参数
     */
    private BaseReqParam generateParam() {
        // Returns null if any step throws; the exception is only printed and logged.
        BaseReqParam baseReqParam = null;
        try {
            //子缓存项
            ArrayList<AppCacheItemStatus> subCacheItemList = (ArrayList<AppCacheItemStatus>) mDbInnerCacheStrategy.getSubCacheItem(mAccountId, appCacheItem.cacheKey);
            // 总请求参数
            MCacheArg mCacheArg = new MCacheArg();
            // 赋值请求版本，4段版本号
            String version = PackageUtils.getVersionName(BaseApplication.getInstance());
            if (version.indexOf("-") != -1) {
                version = version.substring(0, version.indexOf("-"));
            }
            String[] verArray = version.split("\\.");
            if (verArray.length == 4) {
                mCacheArg.busiVersion = "000" + verArray[0] + ".000"
                        + verArray[1] + ".000" + verArray[2] + ".000"
                        + verArray[3];
            }
            //获取手机版本型号
            mCacheArg.context = PhoneModel.getPhoneModel(BaseApplication.getInstance());

            // 基本信息
            AppBaseInfo appBaseInfo = new AppBaseInfo();


            // 设备唯一码
            String deviceToken = DeviceUtil.getDeviceUniqueID(BaseApplication.getInstance());
            appBaseInfo.deviceToken = deviceToken;

            mCacheArg.baseInfo = appBaseInfo;
            //请求缓存项
            MCacheItemArg mCacheItemArg = new MCacheItemArg();
            //缓存键
            mCacheItemArg.cacheKey = appCacheItem.cacheKey;
            //扩展参数
            mCacheItemArg.requestExtraData = mRequestParam;
            //客户端请求次数
            mCacheItemArg.curRequestIndex = mRequestCount;
            //批号，第一次请求时生成
            if (mRequestCount == 1) {
                // The batch number is made once per run, on the first request, and every later
                // request of the same run sends the same value.
                mReqeustBatchNo = UUID.randomUUID().toString().toUpperCase();
            }
            mCacheItemArg.requestBatchNo = mReqeustBatchNo;
            // Maps table name to sub-key to status; every table listed for the item gets an entry,
            // an empty map when no sub-key is sent for it.
            HashMap<String, HashMap<String, MCacheStatus>> cacheStatus = new HashMap<>();
            //通过缓存项下的subKey，填入请求状态
            ArrayList<String> allCacheItemTable = (ArrayList<String>) mDbInnerCacheStrategy.getAllCacheItemTable(mAccountId, appCacheItem.cacheKey);
            int tableSize = allCacheItemTable.size();
            int statusSize = subCacheItemList.size();
            for (int i = 0; i < tableSize; i++) {
                String tableName = allCacheItemTable.get(i);
                HashMap<String, MCacheStatus> cacheTemp = new HashMap<>();
                for (int j = 0; j < statusSize; j++) {
                    AppCacheItemStatus appCacheItemStatus = subCacheItemList.get(j);
                    // Status rows are matched to tables by name, so rows whose table is not listed
                    // by getAllCacheItemTable are not sent.
                    if (tableName.equals(appCacheItemStatus.TableName)) {
                        MCacheStatus mCacheStatus = new MCacheStatus();
                        mCacheStatus.breakPoint = appCacheItemStatus.BreakPoint;
                        String cacheKeySubKey = appCacheItem.cacheKey + appCacheItemStatus.CacheSubKey + appCacheItemStatus.TableName;
                        // Delete flags and full-update signs recorded from the first reply are
                        // sent only from the second request on; the first request, or a key with
                        // no recorded or a null value, sends false and an empty sign.
                        if (mFirstDeleteMap.containsKey(cacheKeySubKey) && mRequestCount != 1) {
                            Boolean deleteStatus = mFirstDeleteMap.get(cacheKeySubKey);
                            mCacheStatus.isFirstDeleted = deleteStatus == null ? false : deleteStatus;
                        } else {
                            mCacheStatus.isFirstDeleted = false;
                        }
                        //全量更新标识只在第一次后的请求上传，第一次请求上传空
                        if (mFullUpdateSign.containsKey(cacheKeySubKey) && mRequestCount != 1) {
                            String uploadSign = mFullUpdateSign.get(cacheKeySubKey);
                            mCacheStatus.fullUpdateSign = uploadSign == null ? "" : uploadSign;
                        } else {
                            mCacheStatus.fullUpdateSign = "";
                        }

                        mCacheStatus.validateSign = appCacheItemStatus.CheckSign;
                        mCacheStatus.isValid = appCacheItemStatus.IsValid;
                        mCacheStatus.busiTime = appCacheItemStatus.busiTime;
                        // clientExSign is filled with the device id here, not with the value
                        // stored from the reply.
                        mCacheStatus.clientExSign = DeviceUtil.getDeviceUniqueID(BaseApplication.getInstance());
                        //第一次上传的数据包括已完成的表，后续只上传未完成的表
                        if (mRequestCount == 1) {
                            // The first request lists every sub-key, finished or not; later
                            // requests list only unfinished sub-keys.
                            cacheTemp.put(appCacheItemStatus.CacheSubKey, mCacheStatus);
                        } else if (!appCacheItemStatus.IsFinish) {
                            cacheTemp.put(appCacheItemStatus.CacheSubKey, mCacheStatus);
                        }
                    }
                }
                cacheStatus.put(tableName, cacheTemp);
            }
            mCacheItemArg.cacheStatus = cacheStatus;
            mCacheArg.cacheItem = mCacheItemArg;
            // The item arguments are serialized to JSON and handed with the method name to the
            // supplied IGenerateBaseParam, which builds the final request parameter.
            baseReqParam = mGenerateBaseParam.generateParam(BaseApplication.getInstance(), "getCacheData", JSON.toJSONString(mCacheArg));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("CacheCompont:" + Thread.currentThread().getName() + ":", "参数获取异常");
        }
        return baseReqParam;
    }
}
