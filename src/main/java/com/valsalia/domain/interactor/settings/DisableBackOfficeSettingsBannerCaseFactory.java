/*
 * Builds DisableBackOfficeSettingsBannerCase objects for Dagger from a merchant repository, a
 * SystemLifecycle and a CoroutineDispatcher. create stores the three providers. Every get resolves
 * them once, merchant repository first and dispatcher last, and forwards them through newInstance
 * to the constructor. Each call therefore yields a separate case instance.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.service.SystemLifecycle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DisableBackOfficeSettingsBannerCaseFactory implements Factory<DisableBackOfficeSettingsBannerCase> {
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<SystemLifecycle> systemLifecycleProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private and used only by create; the providers are stored as given, so a null one fails only
   * once get calls it.
   */
  private DisableBackOfficeSettingsBannerCaseFactory(
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<SystemLifecycle> systemLifecycleProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.systemLifecycleProvider = systemLifecycleProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DisableBackOfficeSettingsBannerCase get() {
    // Arguments evaluate left to right, so the merchant repository is resolved before the
    // lifecycle and dispatcher.
    return newInstance(
        merchantRepositoryProvider.get(), systemLifecycleProvider.get(), dispatcherProvider.get());
  }

  public static DisableBackOfficeSettingsBannerCaseFactory create(
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<SystemLifecycle> systemLifecycleProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DisableBackOfficeSettingsBannerCaseFactory(merchantRepositoryProvider, systemLifecycleProvider, dispatcherProvider);
  }

  /**
   * Direct construction from ready dependencies, without any provider.
   */
  public static DisableBackOfficeSettingsBannerCase newInstance(MerchantRepository merchantRepository,
      SystemLifecycle systemLifecycle, CoroutineDispatcher dispatcher) {
    return new DisableBackOfficeSettingsBannerCase(merchantRepository, systemLifecycle, dispatcher);
  }
}
