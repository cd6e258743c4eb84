/*
 * Dagger factory that builds a PreDefinedTicketsService from a ReceiptRepository2, an
 * OwnerProfileRepository, a TaskExecutor and an OpenReceiptsSynchronizer.
 * OpenReceiptsSynchronizerFactory shows that the synchronizer needs five further dependencies, and
 * all of them must be bindable before get() here can succeed. Each get() resolves the four
 * providers left to right and returns a new service.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ReceiptRepository2;

import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PreDefinedTicketsServiceFactory implements Factory<PreDefinedTicketsService> {
    private final Provider<ReceiptRepository2> ticketRepositoryProvider;

    private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

    private final Provider<TaskExecutor> authorizationProvider;

    /**
     * Resolving this provider may in turn resolve the synchronizer's five dependencies.
     */
    private final Provider<OpenReceiptsSynchronizer> synchronizerProvider;

    private PreDefinedTicketsServiceFactory(Provider<ReceiptRepository2> ticketRepositoryProvider,
            Provider<OwnerProfileRepository> settingsRepositoryProvider,
            Provider<TaskExecutor> authorizationProvider,
            Provider<OpenReceiptsSynchronizer> synchronizerProvider) {
        this.ticketRepositoryProvider = ticketRepositoryProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.authorizationProvider = authorizationProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    public static PreDefinedTicketsServiceFactory create(Provider<ReceiptRepository2> ticketRepositoryProvider,
            Provider<OwnerProfileRepository> settingsRepositoryProvider,
            Provider<TaskExecutor> authorizationProvider,
            Provider<OpenReceiptsSynchronizer> synchronizerProvider) {
        return new PreDefinedTicketsServiceFactory(ticketRepositoryProvider, settingsRepositoryProvider,
                authorizationProvider, synchronizerProvider);
    }

    /**
     * Argument order follows the service constructor, and no defaults are filled in for null.
     */
    public static PreDefinedTicketsService newInstance(ReceiptRepository2 ticketRepository,
            OwnerProfileRepository settingsRepository, TaskExecutor authorization,
            OpenReceiptsSynchronizer synchronizer) {
        return new PreDefinedTicketsService(ticketRepository, settingsRepository, authorization, synchronizer);
    }

    @Override
    public PreDefinedTicketsService get() {
        return newInstance(ticketRepositoryProvider.get(), settingsRepositoryProvider.get(), authorizationProvider.get(), synchronizerProvider.get());
    }
}
