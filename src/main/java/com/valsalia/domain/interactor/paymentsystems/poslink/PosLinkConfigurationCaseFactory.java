/*
 * Creates PosLinkConfigurationCase objects for Dagger from two raw providers. get() casts their
 * values to PosLinkConfigurationService and CoroutineDispatcher and passes them, in that order,
 * through newInstance() to the constructor, giving a new case on each call.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink;

import com.valsalia.domain.service.PosLinkConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PosLinkConfigurationCaseFactory implements Factory<PosLinkConfigurationCase> {
  private final Provider posLinkConfigurationService;

  private final Provider dispatcher;

  private PosLinkConfigurationCaseFactory(Provider posLinkConfigurationService,
      Provider dispatcher) {
    this.posLinkConfigurationService = posLinkConfigurationService;
    this.dispatcher = dispatcher;
  }

  @Override
  public PosLinkConfigurationCase get() {
    return newInstance((PosLinkConfigurationService) posLinkConfigurationService.get(), (CoroutineDispatcher) dispatcher.get());
  }

  /**
   * Provider order matches the constructor parameters and is kept through get() and newInstance().
   */
  public static PosLinkConfigurationCaseFactory create(Provider posLinkConfigurationService,
      Provider dispatcher) {
    return new PosLinkConfigurationCaseFactory(posLinkConfigurationService, dispatcher);
  }

  /**
   * Lets ready dependencies bypass the providers.
   */
  public static PosLinkConfigurationCase newInstance(
      PosLinkConfigurationService posLinkConfigurationService, CoroutineDispatcher dispatcher) {
    return new PosLinkConfigurationCase(posLinkConfigurationService, dispatcher);
  }
}
