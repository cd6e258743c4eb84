/*
 * Dagger factory that resolves a MerchantRepository, a PermissionSyncService and a TaskExecutor
 * from stored providers and passes them to the OwnerSyncService constructor. PermissionSyncService
 * is not imported, so it is a type of this package, and its own dependencies must also be
 * resolvable before an OwnerSyncService can be built.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.repository.MerchantRepository;

import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces OwnerSyncService from a MerchantRepository, a PermissionSyncService and a
 * TaskExecutor.
 */
public final class OwnerSyncServiceFactory implements Factory<OwnerSyncService> {
    private final Provider<MerchantRepository> merchantRepositoryProvider;

    /**
     * Resolved only when get() runs, so a failure building the PermissionSyncService surfaces then
     * and not when the factory is created.
     */
    private final Provider<PermissionSyncService> policyProvider;

    private final Provider<TaskExecutor> authorizationProvider;

    /**
     * Private: instances come only from create, which forwards the providers untouched.
     */
    private OwnerSyncServiceFactory(Provider<MerchantRepository> merchantRepositoryProvider,
            Provider<PermissionSyncService> policyProvider,
            Provider<TaskExecutor> authorizationProvider) {
        this.merchantRepositoryProvider = merchantRepositoryProvider;
        this.policyProvider = policyProvider;
        this.authorizationProvider = authorizationProvider;
    }

    public static OwnerSyncServiceFactory create(Provider<MerchantRepository> merchantRepositoryProvider,
            Provider<PermissionSyncService> policyProvider,
            Provider<TaskExecutor> authorizationProvider) {
        return new OwnerSyncServiceFactory(merchantRepositoryProvider, policyProvider, authorizationProvider);
    }

    /**
     * Order follows the OwnerSyncService constructor, and the three types differ.
     */
    public static OwnerSyncService newInstance(MerchantRepository merchantRepository,
            PermissionSyncService policy, TaskExecutor authorization) {
        return new OwnerSyncService(merchantRepository, policy, authorization);
    }

    /**
     * Resolves the providers anew and returns a new OwnerSyncService on each call.
     */
    @Override
    public OwnerSyncService get() {
        return newInstance(merchantRepositoryProvider.get(), policyProvider.get(), authorizationProvider.get());
    }
}
