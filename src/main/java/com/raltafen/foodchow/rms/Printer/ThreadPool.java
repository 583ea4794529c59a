package com.raltafen.foodchow.rms.Printer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared worker pool for printer jobs (opening ports, sending receipts). stopThreadPool ends it;
 * the next getInstantiation starts a new one.
 */
public class ThreadPool {

    private static ThreadPool threadPool;
    private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "printer-pool");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized ThreadPool getInstantiation() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    public void addTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public void stopThreadPool() {
        executor.shutdownNow();
        synchronized (ThreadPool.class) {
            if (threadPool == this) {
                threadPool = null;
            }
        }
    }
}
