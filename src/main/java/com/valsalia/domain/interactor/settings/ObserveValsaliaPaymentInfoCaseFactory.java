/*
 * Builds ObserveValsaliaPaymentInfoCase from a MerchantRepository, a SyncStatusRepository and a
 * coroutine dispatcher. get resolves the three providers in that order and passes them to
 * newInstance, so each call yields a new case. The factory keeps no other state.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.SyncStatusRepository;
import com.valsalia.domain.repository.MerchantRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Provides ObserveValsaliaPaymentInfoCase from the merchant repository, the Valsalia payment
 * repository and a dispatcher.
 */
public final class ObserveValsaliaPaymentInfoCaseFactory implements Factory<ObserveValsaliaPaymentInfoCase> {
  /**
   * Yields the MerchantRepository, the first constructor argument.
   */
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  /**
   * Despite its name, this provider yields the SyncStatusRepository. It fills the case's
   * second constructor slot.
   */
  private final Provider<SyncStatusRepository> settingsRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveValsaliaPaymentInfoCaseFactory(
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<SyncStatusRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveValsaliaPaymentInfoCase get() {
    // Evaluation is left to right, so the merchant repository is obtained first. A failure there
    // stops the call before the sync-status provider is asked.
    return newInstance(merchantRepositoryProvider.get(), settingsRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObserveValsaliaPaymentInfoCaseFactory create(
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<SyncStatusRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveValsaliaPaymentInfoCaseFactory(merchantRepositoryProvider, settingsRepositoryProvider, dispatcherProvider);
  }

  /**
   * The second parameter has type SyncStatusRepository, so only that type fits the middle slot.
   */
  public static ObserveValsaliaPaymentInfoCase newInstance(MerchantRepository merchantRepository,
      SyncStatusRepository settingsRepository, CoroutineDispatcher dispatcher) {
    return new ObserveValsaliaPaymentInfoCase(merchantRepository, settingsRepository, dispatcher);
  }
}
