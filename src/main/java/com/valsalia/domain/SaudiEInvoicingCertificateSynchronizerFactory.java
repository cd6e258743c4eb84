/*
 * Builds SaudiEInvoicingCertificateSynchronizer instances for Dagger. Each get() resolves the
 * repository and remote providers and passes them to newInstance together with the third provider
 * itself, so every get() gives a new synchronizer that holds a provider it can call later.
 */
package com.valsalia.domain;

import com.valsalia.domain.remote.SettingsRemote;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SaudiEInvoicingCertificateSynchronizerFactory implements Factory<SaudiEInvoicingCertificateSynchronizer> {
  private final Provider<SettingsRepository> certificateRepositoryProvider;

  private final Provider<SettingsRemote> certificateRemoteProvider;

  /**
   * Raw-typed provider that is never resolved here; the synchronizer receives it and calls get()
   * on it itself, if at all.
   */
  private final Provider certificateProviderProvider;

  private SaudiEInvoicingCertificateSynchronizerFactory(
      Provider<SettingsRepository> certificateRepositoryProvider,
      Provider<SettingsRemote> certificateRemoteProvider,
      Provider certificateProviderProvider) {
    this.certificateRepositoryProvider = certificateRepositoryProvider;
    this.certificateRemoteProvider = certificateRemoteProvider;
    this.certificateProviderProvider = certificateProviderProvider;
  }

  @Override
  public SaudiEInvoicingCertificateSynchronizer get() {
    // The third argument is the provider object, not its value, so that dependency is fetched when
    // the synchronizer asks rather than when it is built.
    return newInstance(certificateRepositoryProvider.get(), certificateRemoteProvider.get(), certificateProviderProvider);
  }

  public static SaudiEInvoicingCertificateSynchronizerFactory create(
      Provider<SettingsRepository> certificateRepositoryProvider,
      Provider<SettingsRemote> certificateRemoteProvider,
      Provider certificateProviderProvider) {
    return new SaudiEInvoicingCertificateSynchronizerFactory(certificateRepositoryProvider, certificateRemoteProvider, certificateProviderProvider);
  }

  public static SaudiEInvoicingCertificateSynchronizer newInstance(
      SettingsRepository certificateRepository, SettingsRemote certificateRemote,
      javax.inject.Provider certificateProvider) {
    return new SaudiEInvoicingCertificateSynchronizer(certificateRepository, certificateRemote, certificateProvider);
  }
}
