/*
 * Creates PinPanelProcessor instances for Dagger from a coroutine scope, a coroutine dispatcher, a
 * MerchantSecurityService and an AppStatusProvider. create stores the four providers; get resolves
 * them in that fixed order on each call and forwards them to newInstance, which invokes the
 * PinPanelProcessor constructor. Each get therefore yields a new processor, while whether its
 * dependencies are shared is up to the providers.
 */
package com.valsalia.presentantion.core;

import com.valsalia.domain.service.MerchantSecurityService;
import com.valsalia.domain.service.AppStatusProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class PinPanelProcessorFactory implements Factory<PinPanelProcessor> {
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<CoroutineDispatcher> dispatcherProvider;
    private final Provider<MerchantSecurityService> serviceProvider;
    /**
     * Named appStatusProvider but it is a Dagger Provider wrapping an AppStatusProvider; get
     * unwraps it.
     */
    private final Provider<AppStatusProvider> appStatusProvider;

    private PinPanelProcessorFactory(Provider<CoroutineScope> scopeProvider,
                                    Provider<CoroutineDispatcher> dispatcherProvider,
                                    Provider<MerchantSecurityService> serviceProvider,
                                    Provider<AppStatusProvider> appStatusProvider) {
        this.scopeProvider = scopeProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.serviceProvider = serviceProvider;
        this.appStatusProvider = appStatusProvider;
    }

    @Override
    public PinPanelProcessor get() {
        // Scope and dispatcher are fetched per call; if a provider throws, no processor is created
        // and the providers after it are not consulted.
        return newInstance(scopeProvider.get(),
            dispatcherProvider.get(),
            serviceProvider.get(),
            appStatusProvider.get());
    }

    public static PinPanelProcessorFactory create(Provider<CoroutineScope> scopeProvider,
                                                  Provider<CoroutineDispatcher> dispatcherProvider,
                                                  Provider<MerchantSecurityService> serviceProvider,
                                                  Provider<AppStatusProvider> appStatusProvider) {
        return new PinPanelProcessorFactory(scopeProvider, dispatcherProvider, serviceProvider, appStatusProvider);
    }

    /**
     * Direct construction path for callers holding resolved values; the fourth parameter receives
     * the AppStatusProvider instance.
     */
    public static PinPanelProcessor newInstance(CoroutineScope scope,
                                                CoroutineDispatcher dispatcher,
                                                MerchantSecurityService service,
                                                AppStatusProvider appStatusService) {
        return new PinPanelProcessor(scope, dispatcher, service, appStatusService);
    }
}
