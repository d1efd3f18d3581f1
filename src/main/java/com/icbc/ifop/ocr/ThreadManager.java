package com.icbc.ifop.ocr;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The one worker pool the scanner and the album import run recognition on. */
public final class ThreadManager {

    private static ThreadPool threadPool;

    private ThreadManager() {
    }

    public static synchronized ThreadPool getThreadPool() {
        if (threadPool == null) {
            threadPool = new ThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        }
        return threadPool;
    }

    public static final class ThreadPool {
        private final ThreadPoolExecutor executor;

        ThreadPool(int size) {
            executor = new ThreadPoolExecutor(size, size, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        }

        public void execute(Runnable runnable) {
            if (runnable != null) {
                executor.execute(runnable);
            }
        }

        /** Drops the task if it is still waiting; one already running finishes. */
        public void cancel(Runnable runnable) {
            if (runnable != null) {
                executor.remove(runnable);
            }
        }
    }
}
