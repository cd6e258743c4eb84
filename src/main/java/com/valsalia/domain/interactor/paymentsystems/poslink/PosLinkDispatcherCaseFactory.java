/*
 * Builds PosLinkTerminalSearchUseCase objects for Dagger from one provider. get() casts that
 * provider's value to CoroutineDispatcher and passes it through newInstance() to the constructor,
 * so each call yields a new use case.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PosLinkDispatcherCaseFactory implements Factory<PosLinkTerminalSearchUseCase> {
  private final Provider dispatcher;

  private PosLinkDispatcherCaseFactory(Provider dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override
  public PosLinkTerminalSearchUseCase get() {
    return newInstance((CoroutineDispatcher) dispatcher.get());
  }

  public static PosLinkDispatcherCaseFactory create(Provider dispatcher) {
    return new PosLinkDispatcherCaseFactory(dispatcher);
  }

  /**
   * Constructs the use case from a dispatcher already at hand.
   */
  public static PosLinkTerminalSearchUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new PosLinkTerminalSearchUseCase(dispatcher);
  }
}
