/*
 * Builds PosLinkRemoveTerminalCase objects for Dagger. create() stores three raw providers, and
 * get() takes one value from each, casts them to PosLinkRepository, SettingsRepository and
 * CoroutineDispatcher, and hands them to newInstance(), which constructs a new case per call.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink;

import com.valsalia.domain.repository.PosLinkRepository;
import com.valsalia.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PosLinkRemoveTerminalCaseFactory implements Factory<PosLinkRemoveTerminalCase> {
  private final Provider posLinkTerminalRepository;

  /**
   * Its value is cast to SettingsRepository and passed as the second constructor argument.
   */
  private final Provider posLinkPrinterRepository;

  private final Provider dispatcher;

  private PosLinkRemoveTerminalCaseFactory(Provider posLinkTerminalRepository,
      Provider posLinkPrinterRepository, Provider dispatcher) {
    this.posLinkTerminalRepository = posLinkTerminalRepository;
    this.posLinkPrinterRepository = posLinkPrinterRepository;
    this.dispatcher = dispatcher;
  }

  @Override
  public PosLinkRemoveTerminalCase get() {
    // Providers are read left to right, and a ClassCastException from one cast stops the rest from
    // being queried.
    return newInstance((PosLinkRepository) posLinkTerminalRepository.get(), (SettingsRepository) posLinkPrinterRepository.get(), (CoroutineDispatcher) dispatcher.get());
  }

  public static PosLinkRemoveTerminalCaseFactory create(Provider posLinkTerminalRepository,
      Provider posLinkPrinterRepository, Provider dispatcher) {
    return new PosLinkRemoveTerminalCaseFactory(posLinkTerminalRepository, posLinkPrinterRepository, dispatcher);
  }

  /**
   * Forwards ready dependencies to the constructor unchanged.
   */
  public static PosLinkRemoveTerminalCase newInstance(PosLinkRepository posLinkTerminalRepository,
      SettingsRepository posLinkPrinterRepository, CoroutineDispatcher dispatcher) {
    return new PosLinkRemoveTerminalCase(posLinkTerminalRepository, posLinkPrinterRepository, dispatcher);
  }
}
