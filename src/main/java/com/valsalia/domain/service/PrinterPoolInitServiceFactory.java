/*
 * Dagger factory whose get() resolves a CoroutineDispatcher, a PrinterPool and a
 * SettingsRepository, in that order, and hands them to the PrinterPoolInitService constructor
 * through newInstance. The factory stores only providers, so each get() creates a new service;
 * whether the PrinterPool is shared across those services depends on how its provider is bound.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds PrinterPoolInitService from a coroutine dispatcher, a PrinterPool and a
 * SettingsRepository.
 */
public final class PrinterPoolInitServiceFactory implements Factory<PrinterPoolInitService> {
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<PrinterPool> poolProvider;

    private final Provider<SettingsRepository> configRepositoryProvider;

    /**
     * Keeps the providers unresolved; the pool is not touched until get() runs.
     */
    private PrinterPoolInitServiceFactory(Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<PrinterPool> poolProvider,
            Provider<SettingsRepository> configRepositoryProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.poolProvider = poolProvider;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    public static PrinterPoolInitServiceFactory create(Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<PrinterPool> poolProvider,
            Provider<SettingsRepository> configRepositoryProvider) {
        return new PrinterPoolInitServiceFactory(dispatcherProvider, poolProvider, configRepositoryProvider);
    }

    /**
     * Direct construction path for callers that already hold the three dependencies.
     */
    public static PrinterPoolInitService newInstance(CoroutineDispatcher dispatcher, PrinterPool pool,
            SettingsRepository configRepository) {
        return new PrinterPoolInitService(dispatcher, pool, configRepository);
    }

    @Override
    public PrinterPoolInitService get() {
        return newInstance(dispatcherProvider.get(), poolProvider.get(), configRepositoryProvider.get());
    }
}
