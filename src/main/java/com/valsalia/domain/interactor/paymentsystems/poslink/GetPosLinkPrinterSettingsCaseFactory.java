/*
 * Produces GetPosLinkPrinterSettingsCase objects for Dagger. create() captures three raw
 * providers, and each get() fetches a SettingsRepository, an IsTeyaDeviceWithPrinterCase and a
 * CoroutineDispatcher from them, in that order. It forwards them to newInstance(), which
 * constructs a new case per call.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink;

import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetPosLinkPrinterSettingsCaseFactory implements Factory<GetPosLinkPrinterSettingsCase> {
  private final Provider posLinkPrinterRepository;

  private final Provider isTeyaDeviceWithPrinterCase;

  /**
   * Its value is cast to kotlinx.coroutines.CoroutineDispatcher and passed last to the
   * constructor.
   */
  private final Provider dispatcher;

  private GetPosLinkPrinterSettingsCaseFactory(Provider posLinkPrinterRepository,
      Provider isTeyaDeviceWithPrinterCase, Provider dispatcher) {
    this.posLinkPrinterRepository = posLinkPrinterRepository;
    this.isTeyaDeviceWithPrinterCase = isTeyaDeviceWithPrinterCase;
    this.dispatcher = dispatcher;
  }

  @Override
  public GetPosLinkPrinterSettingsCase get() {
    // Providers are queried left to right; if a cast fails it throws ClassCastException, and the
    // later providers are not queried.
    return newInstance((SettingsRepository) posLinkPrinterRepository.get(), (IsTeyaDeviceWithPrinterCase) isTeyaDeviceWithPrinterCase.get(), (CoroutineDispatcher) dispatcher.get());
  }

  public static GetPosLinkPrinterSettingsCaseFactory create(Provider posLinkPrinterRepository,
      Provider isTeyaDeviceWithPrinterCase, Provider dispatcher) {
    return new GetPosLinkPrinterSettingsCaseFactory(posLinkPrinterRepository, isTeyaDeviceWithPrinterCase, dispatcher);
  }

  /**
   * Direct construction path, which get() also uses.
   */
  public static GetPosLinkPrinterSettingsCase newInstance(
      SettingsRepository posLinkPrinterRepository,
      IsTeyaDeviceWithPrinterCase isTeyaDeviceWithPrinterCase, CoroutineDispatcher dispatcher) {
    return new GetPosLinkPrinterSettingsCase(posLinkPrinterRepository, isTeyaDeviceWithPrinterCase, dispatcher);
  }
}
