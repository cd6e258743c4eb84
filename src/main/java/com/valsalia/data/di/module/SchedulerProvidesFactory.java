/*
 * Dagger factory that supplies a TaskExecutor from DataModule.provideBackgroundExecutor. It needs
 * no dependency besides the module instance.
 */
package com.valsalia.data.di.module;

import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerProvidesFactory implements Factory<TaskExecutor> {
    private final DataModule module;

    private SchedulerProvidesFactory(DataModule module) {
        this.module = module;
    }

    @Override
    public TaskExecutor get() {
        return provideScheduler(module);
    }

    public static SchedulerProvidesFactory create(DataModule module) {
        return new SchedulerProvidesFactory(module);
    }

    /**
     * Calls the module on each use and throws if the module returns null. Nothing here caches the
     * executor.
     */
    public static TaskExecutor provideScheduler(DataModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBackgroundExecutor());
    }
}
