/*
 * Dagger factory that creates a HeaderDataProvider from the credentials and merchant repositories.
 * create() stores the two providers, and every get() resolves them and builds a new
 * HeaderDataProvider through newInstance.
 */
package com.valsalia.data.communicator.ktor;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HeaderDataProviderFactory implements Factory<HeaderDataProvider> {
    private final Provider<CredentialsRepository> credentialsRepositoryProvider;

    private final Provider<MerchantRepository> merchantRepositoryProvider;

    private HeaderDataProviderFactory(Provider<CredentialsRepository> credentialsRepositoryProvider, Provider<MerchantRepository> merchantRepositoryProvider) {
        this.credentialsRepositoryProvider = credentialsRepositoryProvider;
        this.merchantRepositoryProvider = merchantRepositoryProvider;
    }

    @Override
    public HeaderDataProvider get() {
        // Credentials come first and merchant second. create(), the constructor and newInstance
        // all use this order, so a change to the HeaderDataProvider constructor means updating all
        // three.
        return newInstance(credentialsRepositoryProvider.get(), merchantRepositoryProvider.get());
    }

    public static HeaderDataProviderFactory create(Provider<CredentialsRepository> credentialsRepositoryProvider, Provider<MerchantRepository> merchantRepositoryProvider) {
        return new HeaderDataProviderFactory(credentialsRepositoryProvider, merchantRepositoryProvider);
    }

    /**
     * Callable without a factory instance when the repositories are already at hand. No null
     * checks are made here.
     */
    public static HeaderDataProvider newInstance(CredentialsRepository credentialsRepository, MerchantRepository merchantRepository) {
        return new HeaderDataProvider(credentialsRepository, merchantRepository);
    }
}
