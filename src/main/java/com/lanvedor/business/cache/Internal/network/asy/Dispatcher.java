/*
 * Runs cache tasks one at a time, in order, on one shared background thread, so the tasks never
 * overlap.
 */
package com.lanvedor.business.cache.Internal.network.asy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * desc : 缓存数据库任务队列，任务在一个后台线程上按入队顺序执行
 */

public class Dispatcher {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "address-book-cache");
            // Daemon, so a queued or running task never keeps the JVM alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Returns at once; if a task throws, only that task ends, and the executor starts a new thread
     * for later tasks.
     */
    public static void enqueue(Runnable call) {
        EXECUTOR.execute(call);
    }
}
