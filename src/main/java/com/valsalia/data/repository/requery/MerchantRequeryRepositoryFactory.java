/*
 * Supplies MerchantRequeryRepository objects to Dagger from three providers: the coroutine entity
 * store, a KeyValueRepository and a Gson instance. Each get() pulls one value from every provider
 * and passes them through newInstance to the constructor in that order.
 */
package com.valsalia.data.repository.requery;

import com.google.gson.Gson;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.requery.CoroutineEntityStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MerchantRequeryRepositoryFactory implements Factory {
  private final Provider<CoroutineEntityStore> requeryStoreProvider;

  /**
   * Supplies the KeyValueRepository that the repository receives as its second constructor
   * argument.
   */
  private final Provider<KeyValueRepository> merchantRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  private MerchantRequeryRepositoryFactory(Provider<CoroutineEntityStore> requeryStoreProvider,
                                          Provider<KeyValueRepository> merchantRepositoryProvider, Provider<Gson> gsonProvider) {
    this.requeryStoreProvider = requeryStoreProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MerchantRequeryRepository get() {
    // Java evaluates the arguments left to right, so the providers are queried store first, then
    // key-value repository, then Gson.
    return
        newInstance(
            requeryStoreProvider.get(), merchantRepositoryProvider.get(), gsonProvider.get());
  }

  /**
   * Stores the providers only; nothing is resolved until get().
   */
  public static MerchantRequeryRepositoryFactory create(
      Provider<CoroutineEntityStore> requeryStoreProvider,
      Provider<KeyValueRepository> merchantRepositoryProvider, Provider<Gson> gsonProvider) {
    return
        new MerchantRequeryRepositoryFactory(
            requeryStoreProvider, merchantRepositoryProvider, gsonProvider);
  }

  /** Proxies {@link MerchantRequeryRepository#MerchantRequeryRepository} */
  public static MerchantRequeryRepository newInstance(
      CoroutineEntityStore requeryStore, KeyValueRepository merchantRepository, Gson gson) {
    return
        new MerchantRequeryRepository(requeryStore, merchantRepository, gson);
  }
}
