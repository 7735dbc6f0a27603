/*
 * Runs on its own thread as the scheduler for one account. Each pass reads all cache items from
 * storage, sorts them with TimeComparator, submits one CacheDataTask per item to a fixed-size
 * pool, then waits 10 seconds. quit sets the stop flag, shuts the pool down and interrupts this
 * thread so a pending wait ends early.
 */
package com.tools.cache.net.manage;

import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.tablemanager.IDBInnerCacheStrategy;
import com.tools.cache.net.request.IGenerateBaseParam;
import com.tools.cache.util.TimeComparator;
import com.tools.common.BaseApplication;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 缓存项调度类，遍历缓存项
 */
public class DbCacheItemDispatch extends Thread {

    /**
     * 默认线程数
     */
    private final int BLOCK_NUM = 3;
    /**
     * 线程池空闲线程存活时间（秒）
     */
    private static final int KEEP_ALIVE = 2;
    /**
     * 缓存存储接口
     */
    private IDBInnerCacheStrategy mDbInnerCacheStrategy;
    /**
     * 用户标识
     */
    private String mAccountId;
    /**
     * 线程池
     */
    private ThreadPoolExecutor mPoolExecutor;
    /**
     * 线程池数
     */
    private int mPoolNum;
    /**
     * 时间比较器
     */
    private TimeComparator mTimeComparator;

    /**
     * 缓存请求扩展参数
     */
    private String mRequestParam;

    /**
     * 获取基本参数接口
     */
    private IGenerateBaseParam mGenerateBaseParam;

    private boolean mQuit = false; //调度线程退出标识


    /**
     * The pool below has core and maximum size both set to mPoolNum and an unbounded queue, so
     * tasks beyond the pool size wait in the queue rather than adding threads.
     */
    public DbCacheItemDispatch(String accountId, String request, int poolNum, IGenerateBaseParam generateMethods, IDBInnerCacheStrategy dbInnerCacheStrategy) {
        mAccountId = accountId;
        mRequestParam = request;
        mPoolNum = poolNum;
        // A pool size of 0 falls back to 3; CacheManage already turns 0 into 2 before calling.
        if (poolNum == 0) {
            mPoolNum = BLOCK_NUM;
        }
        mTimeComparator = new TimeComparator();
        mDbInnerCacheStrategy = dbInnerCacheStrategy;
        mGenerateBaseParam = generateMethods;
        //创建线程池
        mPoolExecutor = new ThreadPoolExecutor(mPoolNum, mPoolNum, KEEP_ALIVE, TimeUnit.SECONDS
                , new LinkedBlockingQueue<Runnable>(), new CustomThreadFactory(mAccountId));
    }

    @Override
    public void run() {
        // Each pass first compares the app's package name with a fixed value; on a mismatch the
        // flag is set and the thread returns at once, leaving the pool as it is.
        while (!mQuit) {
            //仅在指定应用包名下运行
            if (!"com.example.lanvedor".equals(PackageUtils.getPackageName(BaseApplication.getContext()))) {
                mQuit = true;
                return;
            }
            try {
                // Every pass submits a new task for every stored item, and each task marks its
                // item used in storage when it is built.
                ArrayList<AppCacheItem> allCacheItem = (ArrayList<AppCacheItem>) mDbInnerCacheStrategy.getAllCacheItems(mAccountId);
                if (allCacheItem != null) {
                    Collections.sort(allCacheItem, mTimeComparator);
                    int size = allCacheItem.size();
                    for (int i = 0; i < size; i++) {
                        CacheDataTask cacheDataTask = new CacheDataTask(mAccountId, mRequestParam, allCacheItem.get(i), mGenerateBaseParam, mDbInnerCacheStrategy);
                        mPoolExecutor.execute(cacheDataTask);
                    }
                    // The wait between passes runs only when the item list is non-null; an
                    // interrupt from quit throws here, is caught below, and the loop then sees
                    // mQuit and exits.
                    Thread.sleep(10000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置标志位退出调度线程和线程池
     */
    public void quit() {
        // shutdownNow interrupts running tasks and drops queued ones; interrupting this thread
        // ends its current wait so it can see the flag.
        mQuit = true;
        mPoolExecutor.shutdownNow();
        LogUtils.i("CacheCompont:" + Thread.currentThread().getName() + ":", "关闭调度线程和线程池");
        if (!isInterrupted()) {
            interrupt();
        }

    }
}
