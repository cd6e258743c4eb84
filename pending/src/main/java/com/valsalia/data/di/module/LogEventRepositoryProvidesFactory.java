package com.valsalia.data.di.module;

import com.valsalia.data.repository.requery.LogEventRequeryRepository;
import com.valsalia.domain.repository.LogEventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LogEventRepositoryProvidesFactory implements Factory<LogEventRepository> {
    private final DataModule module;

    private final Provider<LogEventRequeryRepository> provider;

    private LogEventRepositoryProvidesFactory(DataModule module, Provider<LogEventRequeryRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public LogEventRepository get() {
        return provideLogEventRepository(module, (LogEventRequeryRepository) provider.get());
    }

    public static LogEventRepositoryProvidesFactory create(DataModule module, Provider<LogEventRequeryRepository> remote) {
        return new LogEventRepositoryProvidesFactory(module, remote);
    }

    public static LogEventRepository provideLogEventRepository(DataModule instance, LogEventRequeryRepository remote) {
        // The requery repository is handed to provideLogEventRepository and exposed as
        // LogEventRepository. checkNotNullFromProvides throws on null.
        return (LogEventRepository) Preconditions.checkNotNullFromProvides(instance.provideLogEventRepository(remote));
    }
}
