/*
 * Dagger factory for LogRepository2. create() stores DataModule and a provider of
 * LogEventRequeryRepository. Each get() resolves that repository and passes it to the module's
 * provideLogEventRepository.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.repository.requery.LogEventRequeryRepository;
import com.valsalia.domain.repository.LogRepository2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LogEventRepositoryProvidesFactory implements Factory<LogRepository2> {
    private final DataModule module;

    /**
     * Resolved only inside get(), so the requery repository is not requested until a
     * LogRepository2 is.
     */
    private final Provider<LogEventRequeryRepository> provider;

    private LogEventRepositoryProvidesFactory(DataModule module, Provider<LogEventRequeryRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public LogRepository2 get() {
        return provideLogEventRepository(module, provider.get());
    }

    /**
     * Static entry used by the component, and it resolves nothing. The provider is stored as
     * given.
     */
    public static LogEventRepositoryProvidesFactory create(DataModule module, Provider<LogEventRequeryRepository> remote) {
        return new LogEventRepositoryProvidesFactory(module, remote);
    }

    public static LogRepository2 provideLogEventRepository(DataModule instance, LogEventRequeryRepository remote) {
        // The requery repository is handed to provideLogEventRepository and exposed as
        // LogRepository2. checkNotNullFromProvides throws on null.
        return Preconditions.checkNotNullFromProvides(instance.provideLogEventRepository(remote));
    }
}
