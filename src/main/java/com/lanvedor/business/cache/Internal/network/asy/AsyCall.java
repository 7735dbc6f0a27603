/*
 * Runnable base for background work: run calls the subclass's execute and passes any exception to
 * the callback's onError. It then calls onSuccess from finally, so onSuccess fires after a failure
 * as well as after a clean run.
 */
package com.lanvedor.business.cache.Internal.network.asy;

/**
 * desc : 异步任务基类,执行 execute 后回调 CacheCallback
 */

public abstract class AsyCall implements Runnable {
    private CacheCallback mCallBack;

    public AsyCall(CacheCallback callback) {
        this.mCallBack = callback;
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onError(e);
        } finally {
            mCallBack.onSuccess();
        }
    }

    public abstract void execute();
}
