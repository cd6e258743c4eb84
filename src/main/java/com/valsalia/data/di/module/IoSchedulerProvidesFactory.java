/*
 * Dagger factory that supplies a TaskExecutor from DataModule. get() delegates to
 * provideIoScheduler, which returns the module's provideUiExecutor result and throws if it is
 * null.
 */
package com.valsalia.data.di.module;

import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IoSchedulerProvidesFactory implements Factory<TaskExecutor> {
    private final DataModule module;

    private IoSchedulerProvidesFactory(DataModule module) {
        this.module = module;
    }

    @Override
    public TaskExecutor get() {
        return provideIoScheduler(module);
    }

    public static IoSchedulerProvidesFactory create(DataModule module) {
        return new IoSchedulerProvidesFactory(module);
    }

    /**
     * Unlike SchedulerProvidesFactory, which calls provideBackgroundExecutor, this method asks the
     * module for provideUiExecutor.
     */
    public static TaskExecutor provideIoScheduler(DataModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideUiExecutor());
    }
}
