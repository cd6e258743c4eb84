/*
 * Creates coroutine dispatchers that are each backed by one daemon thread, so work sent to a
 * single dispatcher runs one task at a time, in submission order.
 */
package com.valsalia.data.di.module;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class DatabaseDispatcherProvider {

    private static Thread createThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "db-dispatcher");
        // Daemon, so this thread does not keep the JVM running at exit.
        thread.setDaemon(true);
        return thread;
    }

    public final CoroutineDispatcher provideDispatcher() {
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> createThread(runnable));
        return ExecutorsKt.from(executor);
    }
}
