/*
 * Starts and stops per-account cache syncing and reports whether cached data may be used. It
 * answers by reading the AppCacheItemStatus and MTableInfo rows through CacheDataSupport.
 * initCache stops any running sync, records the account's database name, creates the management
 * tables and then starts the sync thread, in that order.
 */
package com.tools.cache;

import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.AppCacheItemStatus;
import com.tools.cache.db.model.MTableInfo;
import com.tools.cache.db.tablemanager.Impl.DBInnerTableOpImpl;
import com.tools.cache.net.manage.CacheManage;
import com.tools.cache.net.manage.SyncCacheItem;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

import java.util.List;

/**
 * 缓存组件入口：按用户打开缓存库并开始同步，查询缓存状态，关闭缓存
 */
public class CacheCompont {

    /**
     * 初始化缓存：以用户标识为库名（存入 "DatabaseName"，CacheDataSupport 默认使用它），
     * 建缓存管理表，再启动缓存配置同步，同步完成后由 CacheManage 调度各缓存项
     *
     * @param accountId    用户标识
     * @param requestParam 缓存请求扩展参数
     */
    public static void initCache(String accountId, String requestParam) {
        // Stops any sync still running from an earlier call before the next one starts.
        closeCache();
        // Stored before anything else, so CacheDataSupport calls made without a database name from
        // this point on use this account's database.
        SPUtils.put(BaseApplication.getContext(), "DatabaseName", accountId);
        // Creates the management tables before the sync thread starts writing to them.
        new DBInnerTableOpImpl().checkDataBase(accountId);
        new SyncCacheItem(accountId, requestParam).start();
    }

    /**
     * 关闭缓存：停止调度线程和线程池
     */
    public static void closeCache() {
        CacheManage manage = CacheManage.getInstance();
        // A null instance is treated as having nothing to stop.
        if (manage != null) {
            manage.stop();
        }
    }

    /**
     * 子缓存项是否可用：存在该缓存键和子键的状态，且每一条都有效、配置有效
     *
     * @param cacheKey 缓存键
     * @param subKey   子键
     */
    public static boolean isSubCacheItemValid(String cacheKey, String subKey) {
        List<AppCacheItemStatus> statusList = CacheDataSupport.find(AppCacheItemStatus.class, "CacheKey = ? and CacheSubKey = ?", new String[]{cacheKey, subKey});
        // Having no status rows counts as unusable, so an unknown key and subkey pair gives false
        // rather than a vacuous true.
        if (statusList == null || statusList.isEmpty()) {
            return false;
        }
        for (AppCacheItemStatus status : statusList) {
            if (!isStatusValid(status)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 表数据是否完整：服务端已返回该表的全部子键，且每个子键都有效并已同步完成
     *
     * @param cacheKey  缓存键
     * @param tableName 表名
     */
    public static boolean checkDataIntegrity(String cacheKey, String tableName) {
        List<MTableInfo> tableList = CacheDataSupport.find(MTableInfo.class, "tableName = ? and cacheKey = ?", new String[]{tableName, cacheKey});
        // tableName is the key column of MTableInfo, so at most one row matches, and only that
        // row's isAllSubKeyReturn is checked.
        if (tableList == null || tableList.isEmpty() || !tableList.get(0).isAllSubKeyReturn) {
            return false;
        }
        List<AppCacheItemStatus> statusList = CacheDataSupport.find(AppCacheItemStatus.class, "CacheKey = ? and TableName = ?", new String[]{cacheKey, tableName});
        if (statusList == null || statusList.isEmpty()) {
            return false;
        }
        for (AppCacheItemStatus status : statusList) {
            // Unlike isSubCacheItemValid, every row must also be finished; a single unfinished
            // subkey makes the whole table incomplete.
            if (!isStatusValid(status) || !status.IsFinish) {
                return false;
            }
        }
        return true;
    }

    private static boolean isStatusValid(AppCacheItemStatus status) {
        // IsValid is a boolean, while IsConfigValid is an int in which only 1 counts as valid.
        return status.IsValid && status.IsConfigValid == 1;
    }
}
