/*
 * Builds CountryUseCase objects on demand under Dagger's Factory contract, from three held
 * providers for an ObserverScheduler, a TaskExecutor and a PermissionSource. A caller gets the
 * factory through create, since the constructor is private. Each get() then takes one value from
 * every provider and passes them to newInstance, which calls the CountryUseCase constructor.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.service.ObserverScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class CountryUseCaseFactory implements Factory<CountryUseCase> {
    private final Provider<ObserverScheduler> serviceProvider;

    private final Provider<TaskExecutor> firstUseCaseProvider;

    private final Provider<PermissionSource> secondUseCaseProvider;

    /**
     * Only stores the providers and calls none of them. A null provider is therefore not caught
     * here; it fails with a NullPointerException at the first get().
     */
    private CountryUseCaseFactory(Provider<ObserverScheduler> serviceProvider,
                                  Provider<TaskExecutor> firstUseCaseProvider,
                                  Provider<PermissionSource> secondUseCaseProvider) {
        this.serviceProvider = serviceProvider;
        this.firstUseCaseProvider = firstUseCaseProvider;
        this.secondUseCaseProvider = secondUseCaseProvider;
    }

    @Override
    public CountryUseCase get() {
        // Java evaluates arguments left to right, so the scheduler is resolved before the executor
        // and then the permission source. Every call constructs a new CountryUseCase, even if the
        // providers hand back shared objects.
        return newInstance(serviceProvider.get(), firstUseCaseProvider.get(), secondUseCaseProvider.get());
    }

    public static CountryUseCaseFactory create(Provider<ObserverScheduler> serviceProvider,
                                               Provider<TaskExecutor> firstUseCaseProvider,
                                               Provider<PermissionSource> secondUseCaseProvider) {
        return new CountryUseCaseFactory(serviceProvider, firstUseCaseProvider, secondUseCaseProvider);
    }

    /**
     * Builds the case straight from values that are already resolved, with no providers involved.
     * get() reaches the constructor only through this method.
     */
    public static CountryUseCase newInstance(ObserverScheduler service, TaskExecutor executor,
                                             PermissionSource permissions) {
        return new CountryUseCase(service, executor, permissions);
    }
}
