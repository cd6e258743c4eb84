/*
 * Dagger factory that stores three providers and, on each get(), resolves them and builds a new
 * MerchantSecurityService through newInstance. newInstance passes the repository, the TaskExecutor
 * and the SchedulerProvider positionally, so their order must match the service constructor.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.repository.MerchantRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds MerchantSecurityService from a MerchantRepository, a TaskExecutor and an
 * SchedulerProvider.
 */
public final class MerchantSecurityServiceFactory implements Factory<MerchantSecurityService> {
    private final Provider<MerchantRepository> merchantRepositoryProvider;

    private final Provider<TaskExecutor> authorizationProvider;

    /**
     * SchedulerProvider here is concurrent.SchedulerProvider, because a single-type import shadows
     * the interface of the same name in this package; changing the import changes which type is
     * injected.
     */
    private final Provider<SchedulerProvider> permissionProvider;

    private MerchantSecurityServiceFactory(Provider<MerchantRepository> merchantRepositoryProvider,
            Provider<TaskExecutor> authorizationProvider,
            Provider<SchedulerProvider> permissionProvider) {
        this.merchantRepositoryProvider = merchantRepositoryProvider;
        this.authorizationProvider = authorizationProvider;
        this.permissionProvider = permissionProvider;
    }

    public static MerchantSecurityServiceFactory create(Provider<MerchantRepository> merchantRepositoryProvider,
            Provider<TaskExecutor> authorizationProvider,
            Provider<SchedulerProvider> permissionProvider) {
        return new MerchantSecurityServiceFactory(merchantRepositoryProvider, authorizationProvider,
                permissionProvider);
    }

    public static MerchantSecurityService newInstance(MerchantRepository merchantRepository,
            TaskExecutor authorization, SchedulerProvider permission) {
        return new MerchantSecurityService(merchantRepository, authorization, permission);
    }

    @Override
    public MerchantSecurityService get() {
        // No value is cached, and a provider that throws stops the build before the next provider
        // is called.
        return newInstance(merchantRepositoryProvider.get(), authorizationProvider.get(), permissionProvider.get());
    }
}
