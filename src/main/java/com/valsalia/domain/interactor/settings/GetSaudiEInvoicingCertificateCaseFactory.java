/*
 * Creates GetSaudiEInvoicingCertificateCase from a settings remote, the settings repository, a
 * TaskExecutor and a SchedulerProvider. It is the only factory in this package that takes no
 * CoroutineDispatcher; its last two dependencies come from the concurrent package instead. get
 * queries each provider once per call and forwards the values to newInstance in constructor order.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.remote.SettingsRemote;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

public final class GetSaudiEInvoicingCertificateCaseFactory implements Factory<GetSaudiEInvoicingCertificateCase> {
  /**
   * Yields the SettingsRemote, which comes first in the constructor order.
   */
  private final Provider<SettingsRemote> settingsRemoteProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Yields a TaskExecutor, which fills the third constructor slot.
   */
  private final Provider<TaskExecutor> firstCertificateProvider;

  /**
   * Yields a SchedulerProvider for the fourth and last slot.
   */
  private final Provider<SchedulerProvider> secondCertificateProvider;

  private GetSaudiEInvoicingCertificateCaseFactory(Provider<SettingsRemote> settingsRemoteProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> firstCertificateProvider,
      Provider<SchedulerProvider> secondCertificateProvider) {
    this.settingsRemoteProvider = settingsRemoteProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.firstCertificateProvider = firstCertificateProvider;
    this.secondCertificateProvider = secondCertificateProvider;
  }

  @Override
  public GetSaudiEInvoicingCertificateCase get() {
    // Arguments resolve left to right, so the remote is obtained before the repository, the
    // executor and the scheduler provider.
    return newInstance(settingsRemoteProvider.get(), settingsRepositoryProvider.get(), firstCertificateProvider.get(), secondCertificateProvider.get());
  }

  public static GetSaudiEInvoicingCertificateCaseFactory create(
      Provider<SettingsRemote> settingsRemoteProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TaskExecutor> firstCertificateProvider,
      Provider<SchedulerProvider> secondCertificateProvider) {
    return new GetSaudiEInvoicingCertificateCaseFactory(settingsRemoteProvider, settingsRepositoryProvider, firstCertificateProvider, secondCertificateProvider);
  }

  /**
   * Positional parameters: the TaskExecutor must stay third and the SchedulerProvider fourth to
   * match the case constructor.
   */
  public static GetSaudiEInvoicingCertificateCase newInstance(
      SettingsRemote settingsRemote, SettingsRepository settingsRepository,
      TaskExecutor firstCertificate, SchedulerProvider secondCertificate) {
    return new GetSaudiEInvoicingCertificateCase(settingsRemote, settingsRepository, firstCertificate, secondCertificate);
  }
}
