/*
 * Supplies a SchedulerProvider from DataModule.provideCommandExecutorHandle, which takes no
 * inputs, so get() only forwards to the module and rejects a null result.
 */
package com.valsalia.data.di.module;

import concurrent.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommandExecutorHandleFactory implements Factory<SchedulerProvider> {
    private final DataModule module;

    private CommandExecutorHandleFactory(DataModule module) {
        this.module = module;
    }

    public static CommandExecutorHandleFactory create(DataModule module) {
        return new CommandExecutorHandleFactory(module);
    }

    /**
     * Usable without a factory instance; each call asks the module again.
     */
    public static SchedulerProvider provideCommandExecutorHandle(DataModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideCommandExecutorHandle());
    }

    @Override
    public SchedulerProvider get() {
        return provideCommandExecutorHandle(module);
    }
}
