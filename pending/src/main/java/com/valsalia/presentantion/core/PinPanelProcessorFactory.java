package com.valsalia.presentantion.core;

import com.valsalia.domain.service.MerchantSecurityService;
import com.valsalia.domain.service.TimeMismatchStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Creates a new PinPanelProcessor on every get(); nothing is cached, so one shared instance needs
 * scoping elsewhere.
 */
public final class PinPanelProcessorFactory implements Factory<PinPanelProcessor> {
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<CoroutineDispatcher> dispatcherProvider;
    private final Provider<MerchantSecurityService> serviceProvider;
    /**
     * Despite its name, this supplies the TimeMismatchStore passed on as pinStorage.
     */
    private final Provider<TimeMismatchStore> pinStorageProvider;

    private PinPanelProcessorFactory(Provider<CoroutineScope> scopeProvider,
                                    Provider<CoroutineDispatcher> dispatcherProvider,
                                    Provider<MerchantSecurityService> serviceProvider,
                                    Provider<TimeMismatchStore> pinStorageProvider) {
        this.scopeProvider = scopeProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.serviceProvider = serviceProvider;
        this.pinStorageProvider = pinStorageProvider;
    }

    @Override
    public PinPanelProcessor get() {
        // Values are pulled from each provider in constructor order on every call.
        return newInstance(scopeProvider.get(),
            dispatcherProvider.get(),
            serviceProvider.get(),
            pinStorageProvider.get());
    }

    public static PinPanelProcessorFactory create(Provider<CoroutineScope> scopeProvider,
                                                  Provider<CoroutineDispatcher> dispatcherProvider,
                                                  Provider<MerchantSecurityService> serviceProvider,
                                                  Provider<TimeMismatchStore> pinStorageProvider) {
        return new PinPanelProcessorFactory(scopeProvider, dispatcherProvider, serviceProvider, pinStorageProvider);
    }

    /**
     * Parameter order must match PinPanelProcessor's constructor: scope, dispatcher, service,
     * storage.
     */
    public static PinPanelProcessor newInstance(CoroutineScope scope,
                                                CoroutineDispatcher dispatcher,
                                                MerchantSecurityService service,
                                                TimeMismatchStore pinStorage) {
        return new PinPanelProcessor(scope, dispatcher, service, pinStorage);
    }
}
