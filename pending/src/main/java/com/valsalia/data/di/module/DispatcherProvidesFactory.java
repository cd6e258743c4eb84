/*
 * Dagger factory that supplies the module's CoroutineDispatcher. get() delegates to the static
 * provideDispatcher, which the component can also call directly without a factory instance.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherProvidesFactory implements Factory<CoroutineDispatcher> {
    private final DataModule module;

    private DispatcherProvidesFactory(DataModule module) {
        this.module = module;
    }

    @Override
    public CoroutineDispatcher get() {
        return provideDispatcher(module);
    }

    public static DispatcherProvidesFactory create(DataModule module) {
        return new DispatcherProvidesFactory(module);
    }

    /**
     * Asks the module on every call and throws if the module returns null. The cast narrows the
     * checked value back to CoroutineDispatcher.
     */
    public static CoroutineDispatcher provideDispatcher(DataModule instance) {
        return (CoroutineDispatcher) Preconditions.checkNotNullFromProvides(instance.provideDispatcher());
    }
}
