/*
 * Dagger factory that builds an IntercomSyncService from a merchant repository, a
 * PermissionSyncService and a task executor. create keeps one provider per dependency. get
 * resolves them in that order and passes them to newInstance, which constructs a new service on
 * each call.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.repository.MerchantRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.TaskExecutor;

public final class KioskServiceFactory implements Factory<IntercomSyncService> {
    private final Provider<MerchantRepository> merchantRepository;
    /**
     * Provider of the PermissionSyncService that is passed as the second constructor argument.
     */
    private final Provider<PermissionSyncService> shiftStore;
    private final Provider<TaskExecutor> threadExecutor;

    private KioskServiceFactory(Provider<MerchantRepository> merchantRepository, Provider<PermissionSyncService> shiftStore, Provider<TaskExecutor> threadExecutor) {
        this.merchantRepository = merchantRepository;
        this.shiftStore = shiftStore;
        this.threadExecutor = threadExecutor;
    }

    @Override
    public IntercomSyncService get() {
        return newInstance(merchantRepository.get(), shiftStore.get(), threadExecutor.get());
    }

    public static KioskServiceFactory create(Provider<MerchantRepository> merchantRepository, Provider<PermissionSyncService> shiftStore, Provider<TaskExecutor> threadExecutor) {
        return new KioskServiceFactory(merchantRepository, shiftStore, threadExecutor);
    }

    /**
     * Can be called without Dagger by passing the three instances directly.
     */
    public static IntercomSyncService newInstance(MerchantRepository merchantRepository, PermissionSyncService shiftStore, TaskExecutor threadExecutor) {
        return new IntercomSyncService(merchantRepository, shiftStore, threadExecutor);
    }
}
