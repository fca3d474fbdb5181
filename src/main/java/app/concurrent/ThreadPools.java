/*
 * Builds Android thread pools sized from the processor count, plus an executor that posts work to
 * the main thread's Looper; the pools let idle core threads exit after one second.
 */
package app.concurrent;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {

    public static final ThreadPools INSTANCE = new ThreadPools();

    public ThreadPools() {
        mainExecutor = new MainThreadExecutor();
    }

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors, the core size is 5 and the maximum is 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final long KEEP_ALIVE_TIME = 1L;

    public static ExecutorService newThreadPool() {
        // With an unbounded LinkedBlockingQueue, tasks wait in the queue while all core threads
        // are busy rather than starting extra threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        allowCoreTimeOut(executor, true);
        return executor;
    }

    public static ExecutorService newThreadPool(ThreadFactory factory) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        allowCoreTimeOut(executor, true);
        return executor;
    }

    @SuppressLint("NewApi")
    public static void allowCoreTimeOut(ThreadPoolExecutor executor, boolean value) {
        // allowCoreThreadTimeOut exists only from API level 9, so older versions keep their core
        // threads alive.
        if (Build.VERSION.SDK_INT >= 9) {
            executor.allowCoreThreadTimeOut(value);
        }
    }

    /**
     * Posts commands to the main thread.
     */
    public static class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            // Each call creates a Handler on the main Looper; the command runs later on the main
            // thread, not inside execute.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }

    public final Executor mainExecutor;

    public static Executor getMainExecutor() {
        return INSTANCE.mainExecutor;
    }
}
