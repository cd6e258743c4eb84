/*
 * Supplies a CoroutineDispatcher for injection through DbDispatcherModule.createDbDispatcher. That
 * method builds a new executor on every call and this factory keeps no result, so each get()
 * yields a separate dispatcher with its own single worker thread.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DbDispatcherFactory implements Factory<CoroutineDispatcher> {
    private final DbDispatcherModule module;

    private DbDispatcherFactory(DbDispatcherModule module) {
        this.module = module;
    }

    @Override
    public CoroutineDispatcher get() {
        return provideDbDispatcher(module);
    }

    public static DbDispatcherFactory create(DbDispatcherModule module) {
        return new DbDispatcherFactory(module);
    }

    public static CoroutineDispatcher provideDbDispatcher(DbDispatcherModule module) {
        return Preconditions.checkNotNullFromProvides(module.createDbDispatcher());
    }
}
