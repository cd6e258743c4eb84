/*
 * Builds ValsaliaPaymentSynchronizer instances either from stored providers, through create() and
 * get(), or from dependencies the caller already holds, through newInstance. The factory keeps no
 * state beyond the three providers.
 */
package com.valsalia.domain;

import com.valsalia.domain.repository.SyncStatusRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.valsalia.ValsaliaPaymentRemote;

/**
 * Dagger factory for ValsaliaPaymentSynchronizer. Each get() resolves all three providers and
 * builds a fresh synchronizer.
 */
public final class ValsaliaPaymentSynchronizerFactory implements Factory<ValsaliaPaymentSynchronizer> {
  /**
   * Supplies the SyncStatusRepository, passed first.
   */
  private final Provider<SyncStatusRepository> paymentRepositoryProvider;

  /**
   * Supplies the ValsaliaPaymentRemote, passed second.
   */
  private final Provider<ValsaliaPaymentRemote> paymentSettingsProvider;

  /**
   * Supplies the OwnerProfileRepository, passed third.
   */
  private final Provider<OwnerProfileRepository> paymentRemoteProvider;

  /**
   * Private, so the container obtains the factory only through create().
   */
  private ValsaliaPaymentSynchronizerFactory(
      Provider<SyncStatusRepository> paymentRepositoryProvider,
      Provider<ValsaliaPaymentRemote> paymentSettingsProvider,
      Provider<OwnerProfileRepository> paymentRemoteProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.paymentSettingsProvider = paymentSettingsProvider;
    this.paymentRemoteProvider = paymentRemoteProvider;
  }

  @Override
  public ValsaliaPaymentSynchronizer get() {
    // Whether repeated calls share dependency objects depends on each provider's scope.
    return newInstance(paymentRepositoryProvider.get(), paymentSettingsProvider.get(), paymentRemoteProvider.get());
  }

  /**
   * Wraps the three providers without resolving them, so nothing is fetched until get() runs.
   */
  public static ValsaliaPaymentSynchronizerFactory create(
      Provider<SyncStatusRepository> paymentRepositoryProvider,
      Provider<ValsaliaPaymentRemote> paymentSettingsProvider,
      Provider<OwnerProfileRepository> paymentRemoteProvider) {
    return new ValsaliaPaymentSynchronizerFactory(paymentRepositoryProvider, paymentSettingsProvider, paymentRemoteProvider);
  }

  /**
   * Arguments are passed by position, so their order must match the ValsaliaPaymentSynchronizer
   * constructor, whatever the parameter names suggest.
   */
  public static ValsaliaPaymentSynchronizer newInstance(
      SyncStatusRepository paymentRepository, ValsaliaPaymentRemote paymentSettings,
      OwnerProfileRepository paymentRemote) {
    return new ValsaliaPaymentSynchronizer(paymentRepository, paymentSettings, paymentRemote);
  }
}
