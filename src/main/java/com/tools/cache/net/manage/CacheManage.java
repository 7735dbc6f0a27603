/*
 * Holds one process-wide manager that runs a scheduling thread for a single account. initManage
 * must be called before getInstance returns anything but null, and each call replaces the stored
 * instance. start stops the current dispatcher, if any, before creating a new one, and stop shuts
 * it down and drops the reference.
 */
package com.tools.cache.net.manage;

import com.tools.cache.db.tablemanager.Impl.DBInnerCacheStrategyImpl;
import com.tools.cache.net.request.IGenerateBaseParam;

import java.util.Random;

/**
 * Cache管理
 */
public class CacheManage {
    public static CacheManage getInstance() {
        return mInstance;
    }

    /**
     * 默认缓存线程数
     */
    private static final int BLOCK_THREAD_NUM = 2;

    private static CacheManage mInstance;

    /**
     * 用户标识
     */
    private String mAccountId;
    /**
     * 缓存请求扩展参数
     */
    private String mRequestParam;
    /**
     * 线程数
     */
    private int mBlockThreadNum;
    /**
     * 调度线程
     */
    private DbCacheItemDispatch mCacheItemDispatch;
    /**
     * 获取基本参数接口
     */
    private IGenerateBaseParam mGenerateBaseParam;


    /**
     * 初始化缓存管理，关联用户、线程数和缓存扩展参数
     *
     * @param accountId       用户标识
     * @param request         缓存扩展参数
     * @param blockThreadNum  线程数
     * @param generateMethods 基本参数生成接口
     */
    public static CacheManage initManage(String accountId, String request, int blockThreadNum, IGenerateBaseParam generateMethods) {
        // Builds a new instance on every call and replaces the stored one.
        mInstance = new CacheManage(accountId, request, blockThreadNum, generateMethods);
        return mInstance;
    }

    /**
     * 关联用户、线程数和缓存扩展参数
     *
     * @param accountId       用户标识
     * @param request         缓存扩展参数
     * @param blockNum        阻塞队列执行的线程数
     * @param generateMethods 基本参数生成接口
     */
    private CacheManage(String accountId, String request, int blockNum, IGenerateBaseParam generateMethods) {
        // Thread count rules: 0 becomes the default 2, anything above 3 is capped at 3 (5 gives
        // 3), and any other value is used as given.
        if (blockNum == 0) {
            mBlockThreadNum = BLOCK_THREAD_NUM;
        } else {
            if (blockNum > 3) {
                mBlockThreadNum = 3;
            }else {
                mBlockThreadNum = blockNum;
            }
        }
        mAccountId = accountId;
        mRequestParam = request;
        mGenerateBaseParam = generateMethods;
    }

    /**
     * 开始调度
     */
    public void start() {
        //先关闭缓存
        stop();
        // Checked after stop, so a missing parameter source throws with no dispatcher of this
        // manager left running.
        if (mGenerateBaseParam == null)
            throw new NullPointerException("param info can't be null");
        // Each start gets a fresh storage strategy and a new dispatcher named with the account id
        // and a random number from 0 to 99.
        DBInnerCacheStrategyImpl dbCacheStrategy = new DBInnerCacheStrategyImpl();
        mCacheItemDispatch = new DbCacheItemDispatch(mAccountId, mRequestParam, mBlockThreadNum, mGenerateBaseParam, dbCacheStrategy);
        mCacheItemDispatch.setName("调度线程：" + mAccountId + '-' + new Random().nextInt(100));
        mCacheItemDispatch.start();
    }

    /**
     * 停止调度线程
     */
    public void stop() {
        // The reference is cleared after quit, so a repeated stop, or the call at the top of
        // start, does nothing more.
        if (mCacheItemDispatch != null) {
            mCacheItemDispatch.quit();
            mCacheItemDispatch = null;
        }
    }
}
