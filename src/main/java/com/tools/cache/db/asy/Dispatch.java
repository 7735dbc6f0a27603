/*
 * Runs database tasks off the caller's thread on one daemon thread shared by every Dispatch
 * instance, so tasks run one at a time in the order they were submitted.
 */
package com.tools.cache.db.asy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 数据库异步任务队列：所有 Dispatch 共用一个后台线程，任务按入队顺序依次执行
 */
public class Dispatch {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "cache-dispatch");
            // A daemon thread, so a queued or running task does not keep the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 任务入队，在后台线程执行
     *
     * @param runnable 任务
     */
    public void enqueue(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
