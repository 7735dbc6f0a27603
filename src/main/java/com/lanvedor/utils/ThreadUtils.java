/*
 * Holds one process-wide set of executors: a bounded I/O pool, a single-thread codec executor, a
 * main-thread Handler and a car API pool. A background thread checks the car API pool every two
 * seconds and rebuilds it when its active threads reach the maximum size. A rebuild shuts the pool
 * down, caches the tasks still queued and creates a new pool that resubmits them. Submission and
 * rebuild lock on the singleton, so a task submitted while no pool exists is cached. Each
 * submission also records a stack trace, which is logged at the next rebuild.
 */
package com.lanvedor.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * all need thread pool
 *
 */
public class ThreadUtils {

    private static final String TAG = ThreadUtils.class.getSimpleName();
    /**
     * When a queue is full, DiscardOldestPolicy drops its oldest waiting task to make room.
     */
    private static final int MAX_IO_TASK_COUNT = 32;
    private static final int MAX_CAR_API_TASK_COUNT = 8;
    private static final int CAR_API_TASK_INFO_MAX = 40;

    private static final ThreadUtils sInstance = new ThreadUtils();
    private final ExecutorService mIOThread;
    private final ExecutorService mCodecThread;
    private ExecutorService mCarApiThread;
    private final BlockingQueue<Runnable> mCachedCarApiTasks;
    private final Handler mUIHandler;

    //增加task info 收集，方便debug
    private final List<Throwable> mLastCarApiTaskInfo = Collections.synchronizedList(new ArrayList<Throwable>());

    private ThreadUtils() {
        int cpus = Runtime.getRuntime().availableProcessors();
        // Example with 4 CPUs: 4 core threads and a 32-slot queue. Extra threads, up to 8, are
        // made only once the queue is full, and with a keep-alive of 0 they end as soon as they go
        // idle.
        mIOThread = new ThreadPoolExecutor(cpus,
            cpus * 2,
            0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(MAX_IO_TASK_COUNT),
            new ThreadPoolExecutor.DiscardOldestPolicy());

        mCachedCarApiTasks = new LinkedBlockingQueue<>();
        createCarApiThread();
        // The loop in mCarApiDaemonTask never exits. This starts after the first car API pool
        // exists.
        new Thread(mCarApiDaemonTask, "CarApiThreadDaemonTask").start();

        mCodecThread = Executors.newSingleThreadExecutor();

        mUIHandler = new Handler(Looper.getMainLooper());
    }

    private void addCarApiTaskInfo(Runnable task) {
        if (task == null) {
            Log.e(TAG, "addCarApiTaskInfo: task is null");
            return;
        }

        int size = mLastCarApiTaskInfo.size();
        // At the cap of 40, the last-added entry is removed before the new one is appended, so the
        // oldest entries are kept.
        if (size >= CAR_API_TASK_INFO_MAX) {
            try {
                mLastCarApiTaskInfo.remove(size - 1);
            } catch (Exception e) {
                Log.e(TAG, "addCarApiTaskInfo: failed to remove -> " + size);
            }
        }

        // Never thrown; it only captures the submitting thread's stack for cleanCarApiThread to
        // log.
        RuntimeException exception = new RuntimeException("CarApiTaskInfo");
        mLastCarApiTaskInfo.add(exception);
    }

    private synchronized void createCarApiThread() {
        Log.i(TAG, "createCarApiThread: ");
        int cpus = Runtime.getRuntime().availableProcessors();
        mCarApiThread = new ThreadPoolExecutor(cpus,
            cpus * 2,
            0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(MAX_CAR_API_TASK_COUNT),
            new ThreadPoolExecutor.DiscardOldestPolicy());

        // Takes the tasks cached by cleanCarApiThread, or by submitCarApiTask while no pool
        // existed. Beyond the 8 queue slots and the spare threads, the discard policy drops the
        // oldest of them.
        if (!mCachedCarApiTasks.isEmpty()) {
            List<Runnable> temp = new ArrayList<>();
            mCachedCarApiTasks.drainTo(temp);
            mCachedCarApiTasks.clear();

            Log.i(TAG, "createCarApiThread: resubmit cached car api task, size = " + temp.size() + " -> " + temp);
            for (Runnable r : temp) {
                mCarApiThread.submit(r);
            }
        }
    }

    private synchronized void cleanCarApiThread() {
        if (mCarApiThread != null) {
            // shutdownNow interrupts running tasks and returns queued ones, which are logged and
            // cached so that createCarApiThread resubmits them.
            List<Runnable> runnables = mCarApiThread.shutdownNow();
            if (runnables != null) {
                Log.e(TAG, "cleanCarApiThread: unfinished task -> " + runnables);
                mCachedCarApiTasks.addAll(runnables);
            }

            // Iterates a copy, so submitters can keep adding to the list while it is logged.
            List<Throwable> copy = new ArrayList<>(mLastCarApiTaskInfo);
            int idx = 0;
            for (Throwable t : copy) {
                Log.e(TAG, "cleanCarApiThread: last task info[" + (idx++) + "]", t);
            }
            mLastCarApiTaskInfo.clear();
        }
        // The pool stays null until createCarApiThread runs, and a submitter taking the lock in
        // between caches its task.
        mCarApiThread = null;
    }

    public static ThreadUtils getInstance() {
        return sInstance;
    }

    public static ExecutorService ioThread() {
        return getInstance().mIOThread;
    }

    public static ExecutorService codecThread() {
        return getInstance().mCodecThread;
    }

    /**
     * Can return null during a rebuild, and a pool returned here can later be shut down by the
     * rebuild.
     */
    public static ExecutorService carApiThread() {
        return getInstance().mCarApiThread;
    }

    public static void submitCarApiTask(Runnable r) {
        // Recorded before locking, so a task that ends up cached is traced too.
        getInstance().addCarApiTaskInfo(r);

        synchronized (getInstance()) {
            ExecutorService carApiThread = carApiThread();
            if (carApiThread == null) {
                Log.e(TAG, "submitCarApiTask: carApiThread is null");
                try {
                    getInstance().mCachedCarApiTasks.put(r);
                } catch (Exception e) {
                    Log.e(TAG, "submitCarApiTask: cache carapitask failed", e);
                }
                return;
            }

            carApiThread.submit(r);
        }
    }

    public static Handler uiThread() {
        return getInstance().mUIHandler;
    }

    public static void sleep(long millis) {
        sleep(millis, 0);
    }

    public static void sleep(long millis, boolean ignoreInterrupt) {
        sleep(millis, 0, ignoreInterrupt);
    }

    /**
     * The overloads without the flag ignore interrupts.
     */
    public static void sleep(long millis, int nanos) {
        sleep(millis, nanos, true);
    }

    public static void sleep(long millis, int nanos, boolean ignoreInterrupt) {
        try {
            Thread.sleep(millis, nanos);
        } catch (InterruptedException e) {
            // Thread.sleep clears the interrupt status before throwing, so an ignored interrupt
            // leaves it cleared.
            if (ignoreInterrupt) {
                return;
            }
            throw new RuntimeException(e);
        }
    }

    public static void printCurrentStack(String tag, String fromMethod) {
        // The exception is only handed to Log, so its stack trace shows the caller.
        Log.i(tag, "current call stack", new CurrentStackException("current method name: " + fromMethod));
    }

    private final Runnable mCarApiDaemonTask = new Runnable() {
        @Override
        public void run() {
            while (true) {
                sleep(2000);

                if (carApiThreadNeedReborn()) {
                    cleanCarApiThread();
                    createCarApiThread();
                }
            }
        }
    };

    private boolean carApiThreadNeedReborn() {
        // Every car API pool is built as a ThreadPoolExecutor in createCarApiThread, so the cast
        // holds.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) carApiThread();
        if (executor == null) {
            return false;
        }

        //active task count >= max count
        boolean full = executor.getActiveCount() >= executor.getMaximumPoolSize();
        // Example: with 4 CPUs the maximum is 8, so 8 tasks running at once trigger a rebuild.
        if (full) {
            return true;
        }

        return false;
    }

    public static class CurrentStackException extends Exception {

        public CurrentStackException(String message) {
            super(message);
        }
    }
}
