package com.valsalia.data.di.module;

import com.valsalia.domain.cds.CdsRepository;

import com.valsalia.domain.repository.ClockSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies CdsRepository through DataModule.provideCdsTimeService, using the ClockSource held in
 * dataSourceProvider.
 */
public final class CdsRepositoryFactory implements Factory<CdsRepository> {
  private final DataModule module;

  private final Provider<ClockSource> dataSourceProvider;

  private CdsRepositoryFactory(DataModule module, Provider<ClockSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CdsRepository get() {
    return provideCdsRepository(module, dataSourceProvider.get());
  }

  public static CdsRepositoryFactory create(
      DataModule module, Provider<ClockSource> dataSourceProvider) {
    return new CdsRepositoryFactory(module, dataSourceProvider);
  }

  public static CdsRepository provideCdsRepository(DataModule instance, ClockSource clockSource) {
    // The ClockSource is resolved on every get(). A null repository from the module throws.
    return Preconditions.checkNotNullFromProvides(instance.provideCdsTimeService(clockSource));
  }
}
