/*
 * Holds one shared set of executors: a cached pool for background work, a single-thread scheduler
 * for delayed tasks, and a main executor. The main executor runs tasks inline until nesting gets
 * deep, then passes them to the cached pool. The static getters read from INSTANCE, which is built
 * when the class loads.
 */
package app.concurrent;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppExecutors {
    public static final AppExecutors INSTANCE = new AppExecutors();

    /**
     * Checks the java.runtime.name system property case-insensitively; a missing property counts
     * as not Android.
     */
    public static boolean isAndroidRuntime() {
        String runtimeName = System.getProperty("java.runtime.name");
        if (runtimeName == null) return false;
        return runtimeName.toLowerCase(Locale.US).contains("android");
    }

    public final ExecutorService cachedExecutor;

    public AppExecutors() {
        // On Android the pool comes from ThreadPools.newThreadPool, whose idle threads time out;
        // elsewhere a standard cached pool is used.
        cachedExecutor = !isAndroidRuntime() ? Executors.newCachedThreadPool() : ThreadPools.newThreadPool();

        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

        mainExecutor = new DepthLimitedExecutor();
    }

    public static ExecutorService getCachedExecutor() {
        return INSTANCE.cachedExecutor;
    }

    /**
     * Single thread scheduled executor that could be used to schedule a task for future execution.
     */
    public final ScheduledExecutorService scheduledExecutor;

    public static ScheduledExecutorService getScheduledExecutor() {
        return INSTANCE.scheduledExecutor;
    }

    /**
     * 限制深度的executor
     */
    public static class DepthLimitedExecutor implements Executor {

        public static final int MAX_NESTING = 15;
        public ThreadLocal<Integer> depth = new ThreadLocal<>();

        private int incrementDepth() {
            Integer oldDepth = depth.get();
            if (oldDepth == null) oldDepth = 0;
            int newDepth = oldDepth + 1;
            depth.set(newDepth);
            return newDepth;
        }

        private int decrementDepth() {
            Integer oldDepth = depth.get();
            if (oldDepth == null) oldDepth = 0;

            int newDepth = oldDepth - 1;
            if (newDepth == 0) {
                // Removing the entry at zero leaves no ThreadLocal value behind on threads that
                // have finished all their nested calls.
                depth.remove();
            } else {
                depth.set(newDepth);
            }
            return newDepth;
        }

        @Override
        public void execute(Runnable command) {
            // Depth is counted per thread, so nested execute calls on one thread run inline up to
            // depth 15; the 16th is sent to the cached pool, whose thread starts its own count.
            int currentDepth = incrementDepth();
            try {
                if (currentDepth <= MAX_NESTING) {
                    // Normal scenario: run in the current thread
                    command.run();
                } else {
                    // Run in the cached executor if we are too nested already.
                    getCachedExecutor().execute(command);
                }
            } finally {
                decrementDepth();
            }
        }
    }

    public final Executor mainExecutor;

    public static Executor getMainExecutor() {
        return INSTANCE.mainExecutor;
    }
}
