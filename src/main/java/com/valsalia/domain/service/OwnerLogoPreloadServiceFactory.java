/*
 * Dagger factory for OwnerLogoPreloadService. It keeps three providers, and each get() resolves
 * the dispatcher, the ReceiptImageGenerator and the OwnerProfileRepository in that order, then
 * constructs a new service through newInstance. The dispatcher comes first here, while some
 * factories in this package pass it last, so copy the argument order from this service's
 * constructor and not from a sibling factory.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.printer.ReceiptImageGenerator;
import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds OwnerLogoPreloadService from a coroutine dispatcher, an ReceiptImageGenerator and an
 * OwnerProfileRepository.
 */
public final class OwnerLogoPreloadServiceFactory implements Factory<OwnerLogoPreloadService> {
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<ReceiptImageGenerator> logoSourceProvider;

    private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

    private OwnerLogoPreloadServiceFactory(Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<ReceiptImageGenerator> logoSourceProvider,
            Provider<OwnerProfileRepository> settingsRepositoryProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.logoSourceProvider = logoSourceProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
    }

    public static OwnerLogoPreloadServiceFactory create(Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<ReceiptImageGenerator> logoSourceProvider,
            Provider<OwnerProfileRepository> settingsRepositoryProvider) {
        return new OwnerLogoPreloadServiceFactory(dispatcherProvider, logoSourceProvider, settingsRepositoryProvider);
    }

    /**
     * Usable without Dagger when all three dependencies are already at hand; it forwards them
     * unchanged, nulls included.
     */
    public static OwnerLogoPreloadService newInstance(CoroutineDispatcher dispatcher, ReceiptImageGenerator logoSource,
            OwnerProfileRepository settingsRepository) {
        return new OwnerLogoPreloadService(dispatcher, logoSource, settingsRepository);
    }

    @Override
    public OwnerLogoPreloadService get() {
        return newInstance(dispatcherProvider.get(), logoSourceProvider.get(), settingsRepositoryProvider.get());
    }
}
