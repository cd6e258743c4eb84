/*
 * Builds TapToPayStateSynchronizer instances for Dagger. Each get() resolves its four providers in
 * constructor order and passes them to newInstance, which builds a new synchronizer each time.
 * create() is the only way to obtain the factory, because its constructor is private.
 */
package com.valsalia.domain;

import com.valsalia.domain.repository.SyncStatusRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.valsalia.ValsaliaPaymentRemote;

public final class TapToPayStateSynchronizerFactory implements Factory<TapToPayStateSynchronizer> {
  /**
   * Supplies the ValsaliaPaymentRemote, passed first.
   */
  private final Provider<ValsaliaPaymentRemote> stateRepositoryProvider;

  /**
   * Supplies the SyncStatusRepository, passed second.
   */
  private final Provider<SyncStatusRepository> stateSettingsProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Supplies the CoroutineDispatcher given to the synchronizer, passed last.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private TapToPayStateSynchronizerFactory(
      Provider<ValsaliaPaymentRemote> stateRepositoryProvider,
      Provider<SyncStatusRepository> stateSettingsProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.stateRepositoryProvider = stateRepositoryProvider;
    this.stateSettingsProvider = stateSettingsProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TapToPayStateSynchronizer get() {
    // Provider scope decides whether repeated calls share the remote, repository, services or
    // dispatcher; the synchronizer is always new.
    return newInstance(stateRepositoryProvider.get(), stateSettingsProvider.get(), systemServicesProvider.get(), dispatcherProvider.get());
  }

  public static TapToPayStateSynchronizerFactory create(
      Provider<ValsaliaPaymentRemote> stateRepositoryProvider,
      Provider<SyncStatusRepository> stateSettingsProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TapToPayStateSynchronizerFactory(stateRepositoryProvider, stateSettingsProvider, systemServicesProvider, dispatcherProvider);
  }

  /**
   * Direct construction for callers that already hold all four dependencies.
   */
  public static TapToPayStateSynchronizer newInstance(ValsaliaPaymentRemote stateRepository,
      SyncStatusRepository stateSettings, ISystemServices systemServices,
      CoroutineDispatcher dispatcher) {
    return new TapToPayStateSynchronizer(stateRepository, stateSettings, systemServices, dispatcher);
  }
}
