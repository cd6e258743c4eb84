/*
 * Creates LoginPolicy instances under Dagger's Factory contract from providers for a
 * CountryProvider, a TaskExecutor and a PermissionSource. The path is create, then get, then
 * newInstance. get() resolves one value from each provider per call and hands the three to the
 * LoginPolicy constructor in that order.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.service.CountryProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class LoginPolicyFactory implements Factory<LoginPolicy> {
    private final Provider<CountryProvider> serviceProvider;

    private final Provider<TaskExecutor> firstUseCaseProvider;

    private final Provider<PermissionSource> secondUseCaseProvider;

    /**
     * Private, so create is the only way in; the providers are kept unresolved until get() is
     * called.
     */
    private LoginPolicyFactory(Provider<CountryProvider> serviceProvider,
                               Provider<TaskExecutor> firstUseCaseProvider,
                               Provider<PermissionSource> secondUseCaseProvider) {
        this.serviceProvider = serviceProvider;
        this.firstUseCaseProvider = firstUseCaseProvider;
        this.secondUseCaseProvider = secondUseCaseProvider;
    }

    @Override
    public LoginPolicy get() {
        // Resolves the country provider first, then the executor, then the permission source. Each
        // call yields a distinct LoginPolicy because newInstance always uses new.
        return newInstance(serviceProvider.get(), firstUseCaseProvider.get(), secondUseCaseProvider.get());
    }

    public static LoginPolicyFactory create(Provider<CountryProvider> serviceProvider,
                                            Provider<TaskExecutor> firstUseCaseProvider,
                                            Provider<PermissionSource> secondUseCaseProvider) {
        return new LoginPolicyFactory(serviceProvider, firstUseCaseProvider, secondUseCaseProvider);
    }

    /**
     * Argument order here must match the LoginPolicy constructor's parameter order.
     */
    public static LoginPolicy newInstance(CountryProvider service, TaskExecutor executor,
                                          PermissionSource permissions) {
        return new LoginPolicy(service, executor, permissions);
    }
}
