/*
 * Supplies IsLiveChatAvailableUseCase from three providers: an OwnerProfileRepository, a
 * MerchantRepository and a CoroutineDispatcher. The providers are captured by create() and
 * resolved only when get() runs, each call producing a new use case through newInstance in the
 * same argument order.
 */
package com.valsalia.domain.interactor.support;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class IsLiveChatAvailableUseCaseFactory implements Factory<IsLiveChatAvailableUseCase> {
  /**
   * Named settingsRepositoryProvider, though it yields an OwnerProfileRepository; it is the first
   * constructor argument, ahead of the merchant repository.
   */
  private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private IsLiveChatAvailableUseCaseFactory(
      Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public IsLiveChatAvailableUseCase get() {
    // Resolves the three providers left to right and returns a fresh instance; no instance is
    // cached in the factory.
    return newInstance(settingsRepositoryProvider.get(), merchantRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static IsLiveChatAvailableUseCaseFactory create(
      Provider<OwnerProfileRepository> settingsRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new IsLiveChatAvailableUseCaseFactory(settingsRepositoryProvider, merchantRepositoryProvider, dispatcherProvider);
  }

  /**
   * get() relies on this parameter order; reordering it means reordering the call in get().
   */
  public static IsLiveChatAvailableUseCase newInstance(OwnerProfileRepository settingsRepository,
      MerchantRepository merchantRepository, CoroutineDispatcher dispatcher) {
    return new IsLiveChatAvailableUseCase(settingsRepository, merchantRepository, dispatcher);
  }
}
