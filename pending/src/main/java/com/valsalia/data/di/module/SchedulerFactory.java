/*
 * Hands out the Scheduler returned by DataModule.provideUiScheduler, which takes no arguments, so
 * the factory keeps only the module.
 */
package com.valsalia.data.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulerFactory implements Factory {
    private final DataModule module;

    public static Scheduler provideScheduler(DataModule dataModule) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideUiScheduler());
    }

    public static SchedulerFactory create(DataModule dataModule) {
        return new SchedulerFactory(dataModule);
    }

    private SchedulerFactory(DataModule dataModule) {
        this.module = dataModule;
    }

    @Override
    public Scheduler get() {
        // A null scheduler from the module triggers NullPointerException in
        // checkNotNullFromProvides.
        return provideScheduler(this.module);
    }
}
