/*
 * Connects a TimeRepository binding to the CDSSearchResult binding. get() resolves the repository
 * and hands it to the static provideCdsRepository, which callers may also use directly with their
 * own repository. No state is kept beyond the module and the provider.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.cds.CDSSearchResult;

import com.valsalia.domain.repository.TimeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies CDSSearchResult through DataModule.provideCdsTimeService, using the TimeRepository held in
 * dataSourceProvider.
 */
public final class CdsRepositoryFactory implements Factory<CDSSearchResult> {
  private final DataModule module;

  private final Provider<TimeRepository> dataSourceProvider;

  private CdsRepositoryFactory(DataModule module, Provider<TimeRepository> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CDSSearchResult get() {
    return provideCdsRepository(module, dataSourceProvider.get());
  }

  /**
   * Only stores its arguments; the TimeRepository is not touched until get().
   */
  public static CdsRepositoryFactory create(
      DataModule module, Provider<TimeRepository> dataSourceProvider) {
    return new CdsRepositoryFactory(module, dataSourceProvider);
  }

  public static CDSSearchResult provideCdsRepository(DataModule instance, TimeRepository clockSource) {
    // The TimeRepository is resolved on every get(). A null repository from the module throws.
    return Preconditions.checkNotNullFromProvides(instance.provideCdsTimeService(clockSource));
  }
}
