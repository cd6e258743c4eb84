/*
 * Builds PrinterSettingsTestRunner objects for Dagger. create wraps three providers, and each get
 * call pulls a value from every provider and hands them to newInstance, which calls the runner's
 * constructor. No state is kept beyond the three providers.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.ui.state.BackOfficeUrl;

public final class ResetSettingsCaseFactory implements Factory<PrinterSettingsTestRunner> {
  private final Provider<BackOfficeUrl> backOfficeUrl;

  private final Provider<ISystemServices> services;

  private final Provider<CoroutineDispatcher> dispatcher;

  private ResetSettingsCaseFactory(Provider<BackOfficeUrl> backOfficeUrl,
      Provider<ISystemServices> services, Provider<CoroutineDispatcher> dispatcher) {
    this.backOfficeUrl = backOfficeUrl;
    this.services = services;
    this.dispatcher = dispatcher;
  }

  @Override
  public PrinterSettingsTestRunner get() {
    // Providers are queried in constructor-argument order on every call, and no runner is cached
    // here, so two get calls yield two separate runners.
    return newInstance(backOfficeUrl.get(), services.get(), dispatcher.get());
  }

  public static ResetSettingsCaseFactory create(Provider<BackOfficeUrl> backOfficeUrl,
      Provider<ISystemServices> services, Provider<CoroutineDispatcher> dispatcher) {
    return new ResetSettingsCaseFactory(backOfficeUrl, services, dispatcher);
  }

  public static PrinterSettingsTestRunner newInstance(BackOfficeUrl backOfficeUrl,
      ISystemServices services, CoroutineDispatcher dispatcher) {
    return new PrinterSettingsTestRunner(backOfficeUrl, services, dispatcher);
  }
}
