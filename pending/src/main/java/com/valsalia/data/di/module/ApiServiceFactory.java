/*
 * Builds a RegistrationService by pulling five dependencies from positional providers and passing
 * them, with the NetModule instance, to NetModule.provideApiService. get() fetches each dependency
 * from its provider and routes them through the static provideApiService, which callers can also
 * use directly without a factory instance. The module's result goes through
 * Preconditions.checkNotNullFromProvides, so a null from the module surfaces as a
 * NullPointerException rather than a null service.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerCommunicator;
import com.valsalia.data.recaptcha.RecaptchaTokenProvider;
import com.valsalia.domain.service.CountryProvider;
import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.FormatterParser;

import app.valsalia.RegistrationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiServiceFactory implements Factory {
    private final NetModule module;
    private final Provider communicatorProvider;
    private final Provider serviceProvider;
    /**
     * serviceProvider, serviceProvider1 and serviceProvider2 supply, in that order, the
     * DeviceInfo, CountryProvider and FormatterParser arguments in get().
     */
    private final Provider serviceProvider1;
    private final Provider serviceProvider2;
    private final Provider tokenProvider;

    /**
     * Providers map by position to ServerCommunicator, DeviceInfo, CountryProvider, FormatterParser
     * and RecaptchaTokenProvider. A misordered wiring is not caught here, only by
     * ClassCastException in get().
     */
    public static ApiServiceFactory create(NetModule netModule, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new ApiServiceFactory(netModule, provider, provider2, provider3, provider4, provider5);
    }

    public static RegistrationService provideApiService(NetModule netModule, ServerCommunicator serverRequester, DeviceInfo deviceInfo, CountryProvider countryProvider, FormatterParser formatterParser, RecaptchaTokenProvider recaptchaTokenProvider) {
        return Preconditions.checkNotNullFromProvides(netModule.provideApiService(serverRequester, deviceInfo, countryProvider, formatterParser, recaptchaTokenProvider));
    }

    private ApiServiceFactory(NetModule netModule, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.module = netModule;
        this.communicatorProvider = provider;
        this.serviceProvider = provider2;
        this.serviceProvider1 = provider3;
        this.serviceProvider2 = provider4;
        this.tokenProvider = provider5;
    }

    @Override
    public RegistrationService get() {
        // Nothing is cached here: each call queries all five providers again and calls the module
        // method again, so whether callers share one service depends on the providers and the
        // module.
        return provideApiService(this.module, (ServerCommunicator) this.communicatorProvider.get(), (DeviceInfo) this.serviceProvider.get(), (CountryProvider) this.serviceProvider1.get(), (FormatterParser) this.serviceProvider2.get(), (RecaptchaTokenProvider) this.tokenProvider.get());
    }
}
