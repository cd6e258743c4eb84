/*
 * Supplies FiscalIntegration, the type nested in OwnerProfile, from
 * DataModule.provideFiscalIntegration given an OwnerProfileRepository. Each get() resolves the
 * repository and calls the module again, so nothing from an earlier call is reused here.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.OwnerProfile.FiscalIntegration;
import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FiscalIntegrationFactory implements Factory<FiscalIntegration> {
    private final DataModule module;
    private final Provider<OwnerProfileRepository> repositoryProvider;

    private FiscalIntegrationFactory(DataModule module, Provider<OwnerProfileRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static FiscalIntegrationFactory create(DataModule module, Provider<OwnerProfileRepository> ownerProfileRepositoryProvider) {
        return new FiscalIntegrationFactory(module, ownerProfileRepositoryProvider);
    }

    /**
     * Static route for callers that hold a repository; a null result throws NullPointerException.
     */
    public static FiscalIntegration provideFiscalIntegration(DataModule module, OwnerProfileRepository repository) {
        return Preconditions.checkNotNullFromProvides(module.provideFiscalIntegration(repository));
    }

    @Override
    public FiscalIntegration get() {
        return provideFiscalIntegration(module, repositoryProvider.get());
    }
}
