/*
 * Dagger factory for PosLinkConfigurationService. create stores four providers, and each get()
 * resolves an ISystemServices, an EmployeeDataSource, a PosLinkRepository and a
 * CoroutineDispatcher, in that order. It then passes them positionally to the constructor through
 * newInstance. ISystemServices is not imported, so it refers to a type in this package. Nothing is
 * cached, so repeated get() calls yield distinct services.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.repository.PosLinkRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import remote.EmployeeDataSource;

public final class PosLinkConfigurationServiceFactory implements Factory<PosLinkConfigurationService> {
    /**
     * SystemNotificationServiceFactory also takes a provider of ISystemServices as its first
     * dependency.
     */
    private final Provider<ISystemServices> servicesProvider;

    private final Provider<EmployeeDataSource> posLinkSettingsProvider;

    private final Provider<PosLinkRepository> settingsRepositoryProvider;

    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private PosLinkConfigurationServiceFactory(Provider<ISystemServices> servicesProvider,
            Provider<EmployeeDataSource> posLinkSettingsProvider,
            Provider<PosLinkRepository> settingsRepositoryProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        this.servicesProvider = servicesProvider;
        this.posLinkSettingsProvider = posLinkSettingsProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static PosLinkConfigurationServiceFactory create(Provider<ISystemServices> servicesProvider,
            Provider<EmployeeDataSource> posLinkSettingsProvider,
            Provider<PosLinkRepository> settingsRepositoryProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        return new PosLinkConfigurationServiceFactory(servicesProvider, posLinkSettingsProvider,
                settingsRepositoryProvider, dispatcherProvider);
    }

    public static PosLinkConfigurationService newInstance(ISystemServices services,
            EmployeeDataSource posLinkSettings, PosLinkRepository settingsRepository,
            CoroutineDispatcher dispatcher) {
        // No validation happens here; the dispatcher is handed over last and unchanged.
        return new PosLinkConfigurationService(services, posLinkSettings, settingsRepository, dispatcher);
    }

    @Override
    public PosLinkConfigurationService get() {
        return newInstance(servicesProvider.get(), posLinkSettingsProvider.get(), settingsRepositoryProvider.get(), dispatcherProvider.get());
    }
}
