/*
 * Builds FavoritesSynchronizer instances for Dagger from six providers. The providers given to
 * create() are stored, and each get() resolves all of them in constructor order and passes the
 * results to newInstance, which calls the constructor directly. Nothing is cached, so every get()
 * yields a new synchronizer.
 */
package com.valsalia.domain;

import com.valsalia.domain.repository.MessageRepository;
import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import remote.FavoritesRemote;

public final class FavoritesSynchronizerFactory implements Factory<FavoritesSynchronizer> {
  /**
   * Supplies the LocalDataRepository, passed first.
   */
  private final Provider<LocalDataRepository> favoritesProductProvider;

  /**
   * Supplies the MessageRepository, passed second.
   */
  private final Provider<MessageRepository> favoritesRepositoryProvider;

  private final Provider<FavoritesRemote> favoritesStoreProvider;

  /**
   * Supplies the CoroutineDispatcher handed to the synchronizer, passed fourth.
   */
  private final Provider<CoroutineDispatcher> favoritesDispatcherProvider;

  private final Provider<ISystemServices> favoritesServicesProvider;

  /**
   * Supplies the TimeRepository, passed last.
   */
  private final Provider<TimeRepository> favoritesSettingsProvider;

  /**
   * Private, so instances are made only through create().
   */
  private FavoritesSynchronizerFactory(Provider<LocalDataRepository> favoritesProductProvider,
      Provider<MessageRepository> favoritesRepositoryProvider,
      Provider<FavoritesRemote> favoritesStoreProvider,
      Provider<CoroutineDispatcher> favoritesDispatcherProvider,
      Provider<ISystemServices> favoritesServicesProvider,
      Provider<TimeRepository> favoritesSettingsProvider) {
    this.favoritesProductProvider = favoritesProductProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.favoritesStoreProvider = favoritesStoreProvider;
    this.favoritesDispatcherProvider = favoritesDispatcherProvider;
    this.favoritesServicesProvider = favoritesServicesProvider;
    this.favoritesSettingsProvider = favoritesSettingsProvider;
  }

  @Override
  public FavoritesSynchronizer get() {
    // The calls follow field order, which matches the constructor's parameter order; because the
    // six types differ, reordering them without reordering the parameters fails to compile.
    return newInstance(favoritesProductProvider.get(), favoritesRepositoryProvider.get(), favoritesStoreProvider.get(), favoritesDispatcherProvider.get(), favoritesServicesProvider.get(), favoritesSettingsProvider.get());
  }

  public static FavoritesSynchronizerFactory create(
      Provider<LocalDataRepository> favoritesProductProvider,
      Provider<MessageRepository> favoritesRepositoryProvider,
      Provider<FavoritesRemote> favoritesStoreProvider,
      Provider<CoroutineDispatcher> favoritesDispatcherProvider,
      Provider<ISystemServices> favoritesServicesProvider,
      Provider<TimeRepository> favoritesSettingsProvider) {
    return new FavoritesSynchronizerFactory(favoritesProductProvider, favoritesRepositoryProvider, favoritesStoreProvider, favoritesDispatcherProvider, favoritesServicesProvider, favoritesSettingsProvider);
  }

  /**
   * Constructs the synchronizer directly for callers that already hold all six dependencies.
   */
  public static FavoritesSynchronizer newInstance(LocalDataRepository favoritesProduct,
      MessageRepository favoritesRepository, FavoritesRemote favoritesStore,
      CoroutineDispatcher favoritesDispatcher, ISystemServices favoritesServices,
      TimeRepository favoritesSettings) {
    return new FavoritesSynchronizer(favoritesProduct, favoritesRepository, favoritesStore, favoritesDispatcher, favoritesServices, favoritesSettings);
  }
}
