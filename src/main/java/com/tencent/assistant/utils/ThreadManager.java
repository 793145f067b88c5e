/*
 * Runs the SDK's background tasks one after another on a worker thread.
 */
package com.tencent.assistant.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static final ThreadManager instance = new ThreadManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadManager getInstance() {
        return instance;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
