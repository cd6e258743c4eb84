/*
 * Builds RemoveTaxSettingsesCase for Dagger from four dependencies: a SettingsRemote, a
 * ProductRepository, a NotificationRegistrar and a CoroutineDispatcher. create() stores the
 * providers through the private constructor; get() resolves each once, in that order, and
 * newInstance passes the values to the case constructor, so every get() yields a new case.
 */
package com.valsalia.domain.interactor.settings.tax;

import com.valsalia.domain.remote.SettingsRemote;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.service.NotificationRegistrar;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RemoveTaxSettingsesCaseFactory implements Factory<RemoveTaxSettingsesCase> {
  private final Provider<SettingsRemote> settingsRemoteProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  /**
   * Holds the NotificationRegistrar provider, resolved third.
   */
  private final Provider<NotificationRegistrar> sessionServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RemoveTaxSettingsesCaseFactory(Provider<SettingsRemote> settingsRemoteProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.settingsRemoteProvider = settingsRemoteProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RemoveTaxSettingsesCase get() {
    // Java's left-to-right argument evaluation fixes the call order; if the SettingsRemote
    // provider throws, the other three are never called and nothing is built.
    return newInstance(settingsRemoteProvider.get(), productRepositoryProvider.get(), sessionServiceProvider.get(), dispatcherProvider.get());
  }

  public static RemoveTaxSettingsesCaseFactory create(
      Provider<SettingsRemote> settingsRemoteProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RemoveTaxSettingsesCaseFactory(settingsRemoteProvider, productRepositoryProvider, sessionServiceProvider, dispatcherProvider);
  }

  /**
   * Adds no checks of its own; null values reach the case constructor unchanged.
   */
  public static RemoveTaxSettingsesCase newInstance(SettingsRemote settingsRemote,
      ProductRepository productRepository, NotificationRegistrar sessionService,
      CoroutineDispatcher dispatcher) {
    return new RemoveTaxSettingsesCase(settingsRemote, productRepository, sessionService, dispatcher);
  }
}
