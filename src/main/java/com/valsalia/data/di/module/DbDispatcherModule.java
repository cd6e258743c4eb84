/*
 * Builds the dispatcher on a fixed executor whose thread factory, newDaemonThread, names each
 * worker and marks it daemon.
 */
package com.valsalia.data.di.module;

import java.util.concurrent.Executors;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/** Provides a dedicated single-thread coroutine dispatcher for database work. */
public final class DbDispatcherModule {

    public final CoroutineDispatcher createDbDispatcher() {
        // Each call creates a new executor and so a separate worker; tasks on one dispatcher run
        // one at a time, in submission order.
        return ExecutorsKt.from(Executors.newSingleThreadExecutor(DbDispatcherModule::newDaemonThread));
    }

    private static final Thread newDaemonThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "db-dispatcher");
        // A daemon thread does not keep the JVM alive once the other threads have ended.
        thread.setDaemon(true);
        return thread;
    }
}
