/*
 * Dagger factory that assembles a RequestEnricher from the credentials, time and merchant
 * repositories. create() stores the three providers, and each get() resolves them and passes the
 * results to newInstance, so every call yields a new enricher.
 */
package com.valsalia.data.communicator;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.TimeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RequestSenderFactory implements Factory<RequestEnricher> {
    /**
     * The three providers are kept as given, and none is resolved until get() runs.
     */
    private final Provider<CredentialsRepository> credentialsRepositoryProvider;

    private final Provider<TimeRepository> timeRepositoryProvider;

    private final Provider<MerchantRepository> merchantRepositoryProvider;

    private RequestSenderFactory(
            Provider<CredentialsRepository> credentialsRepositoryProvider,
            Provider<TimeRepository> timeRepositoryProvider,
            Provider<MerchantRepository> merchantRepositoryProvider
    ) {
        this.credentialsRepositoryProvider = credentialsRepositoryProvider;
        this.timeRepositoryProvider = timeRepositoryProvider;
        this.merchantRepositoryProvider = merchantRepositoryProvider;
    }

    @Override
    public RequestEnricher get() {
        // Resolves credentials, then time, then merchant, in the parameter order of newInstance.
        // Each get() builds a fresh RequestEnricher, so sharing one instance is up to the
        // component.
        return newInstance(
                credentialsRepositoryProvider.get(),
                timeRepositoryProvider.get(),
                merchantRepositoryProvider.get());
    }

    public static RequestSenderFactory create(
            Provider<CredentialsRepository> credentialsRepositoryProvider,
            Provider<TimeRepository> timeRepositoryProvider,
            Provider<MerchantRepository> merchantRepositoryProvider
    ) {
        return new RequestSenderFactory(
                credentialsRepositoryProvider, timeRepositoryProvider, merchantRepositoryProvider);
    }

    /**
     * Static entry so the component can build the enricher from repositories it has already
     * resolved, without a factory instance. No null checks are made here.
     */
    public static RequestEnricher newInstance(
            CredentialsRepository crendentials,
            TimeRepository timeRepository,
            MerchantRepository merchantRepository
    ) {
        return new RequestEnricher(crendentials, timeRepository, merchantRepository);
    }
}
