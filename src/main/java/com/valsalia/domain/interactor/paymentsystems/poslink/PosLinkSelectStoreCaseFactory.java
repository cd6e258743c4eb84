/*
 * Creates PosLinkSelectStoreCase objects for Dagger from two raw providers. get() casts their
 * values to PosLinkConfigurationService and CoroutineDispatcher and forwards them through
 * newInstance() to the constructor, so each call returns a new case.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink;

import com.valsalia.domain.service.PosLinkConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PosLinkSelectStoreCaseFactory implements Factory<PosLinkSelectStoreCase> {
  private final Provider posLinkConfigurationService;

  private final Provider dispatcher;

  /**
   * Private, so instances are made only through create().
   */
  private PosLinkSelectStoreCaseFactory(Provider posLinkConfigurationService, Provider dispatcher) {
    this.posLinkConfigurationService = posLinkConfigurationService;
    this.dispatcher = dispatcher;
  }

  @Override
  public PosLinkSelectStoreCase get() {
    // The service provider is queried before the dispatcher provider.
    return newInstance((PosLinkConfigurationService) posLinkConfigurationService.get(), (CoroutineDispatcher) dispatcher.get());
  }

  public static PosLinkSelectStoreCaseFactory create(Provider posLinkConfigurationService,
      Provider dispatcher) {
    return new PosLinkSelectStoreCaseFactory(posLinkConfigurationService, dispatcher);
  }

  /**
   * Builds the case from ready dependencies without providers.
   */
  public static PosLinkSelectStoreCase newInstance(PosLinkConfigurationService posLinkConfigurationService,
      CoroutineDispatcher dispatcher) {
    return new PosLinkSelectStoreCase(posLinkConfigurationService, dispatcher);
  }
}
