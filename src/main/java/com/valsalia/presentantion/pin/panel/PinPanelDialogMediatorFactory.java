/*
 * Builds PinPanelDialogMediator from a CoroutineScope, a CoroutineDispatcher, a
 * PinPanelCommunicator and an AppStatusProvider. create() stores the four providers, and each
 * get() reads them once and hands the values to newInstance, which calls the constructor.
 */
package com.valsalia.presentantion.pin.panel;

import com.valsalia.domain.service.AppStatusProvider;
import com.valsalia.presentantion.core.PinPanelCommunicator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class PinPanelDialogMediatorFactory implements Factory<PinPanelDialogMediator> {
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * The dispatcher arrives as its own dependency, separate from the scope, so the two are bound
   * independently in the graph.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PinPanelCommunicator> coreProvider;

  /**
   * Supplies the AppStatusProvider, passed as the service argument.
   */
  private final Provider<AppStatusProvider> serviceProvider;

  private PinPanelDialogMediatorFactory(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<PinPanelCommunicator> coreProvider,
      Provider<AppStatusProvider> serviceProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.coreProvider = coreProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PinPanelDialogMediator get() {
    // A new mediator is created per call; the order scope, dispatcher, communicator, status
    // provider must match the constructor.
    return newInstance(scopeProvider.get(), dispatcherProvider.get(), coreProvider.get(), serviceProvider.get());
  }

  public static PinPanelDialogMediatorFactory create(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<PinPanelCommunicator> coreProvider,
      Provider<AppStatusProvider> serviceProvider) {
    return new PinPanelDialogMediatorFactory(scopeProvider, dispatcherProvider, coreProvider, serviceProvider);
  }

  public static PinPanelDialogMediator newInstance(CoroutineScope scope,
      CoroutineDispatcher dispatcher, PinPanelCommunicator core, AppStatusProvider service) {
    return new PinPanelDialogMediator(scope, dispatcher, core, service);
  }
}
