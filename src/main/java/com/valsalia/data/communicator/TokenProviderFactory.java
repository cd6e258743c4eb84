/*
 * Dagger factory that creates a TokenProvider from the time and credentials repositories. It
 * resolves both providers on every get() and hands them to newInstance, so each call returns a new
 * TokenProvider.
 */
package com.valsalia.data.communicator;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.TimeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenProviderFactory implements Factory<TokenProvider> {
    /**
     * Providers are stored unresolved, so the repositories are fetched only when a TokenProvider
     * is built.
     */
    private final Provider<TimeRepository> timeRepositoryProvider;

    private final Provider<CredentialsRepository> credentialsRepositoryProvider;

    private TokenProviderFactory(Provider<TimeRepository> timeRepositoryProvider, Provider<CredentialsRepository> credentialsRepositoryProvider) {
        this.timeRepositoryProvider = timeRepositoryProvider;
        this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    }

    @Override
    public TokenProvider get() {
        // Time is resolved before credentials, matching the parameter order of newInstance and of
        // the TokenProvider constructor.
        return newInstance(timeRepositoryProvider.get(), credentialsRepositoryProvider.get());
    }

    public static TokenProviderFactory create(Provider<TimeRepository> timeRepositoryProvider, Provider<CredentialsRepository> credentialsRepositoryProvider) {
        return new TokenProviderFactory(timeRepositoryProvider, credentialsRepositoryProvider);
    }

    public static TokenProvider newInstance(TimeRepository timeRepository, CredentialsRepository credentialsRepository) {
        return new TokenProvider(timeRepository, credentialsRepository);
    }
}
