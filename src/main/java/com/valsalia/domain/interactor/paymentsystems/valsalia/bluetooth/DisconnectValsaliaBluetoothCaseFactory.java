/*
 * Builds DisconnectValsaliaBluetoothCase for dependency injection. create keeps providers for the
 * ValsaliaBluetoothService and a CoroutineDispatcher. Each get resolves the service and then the
 * dispatcher, and constructs a new case through newInstance.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for DisconnectValsaliaBluetoothCase, built from ValsaliaBluetoothService and a
 * dispatcher.
 */
public final class DisconnectValsaliaBluetoothCaseFactory implements Factory<DisconnectValsaliaBluetoothCase> {
  /**
   * Five Bluetooth factories in this package take a provider of this same service type, so a
   * scoped binding would let their cases work on one service object.
   */
  private final Provider<ValsaliaBluetoothService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private DisconnectValsaliaBluetoothCaseFactory(Provider<ValsaliaBluetoothService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DisconnectValsaliaBluetoothCase get() {
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }

  public static DisconnectValsaliaBluetoothCaseFactory create(
      Provider<ValsaliaBluetoothService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DisconnectValsaliaBluetoothCaseFactory(serviceProvider, dispatcherProvider);
  }

  /**
   * Parameter order is service, then dispatcher.
   */
  public static DisconnectValsaliaBluetoothCase newInstance(ValsaliaBluetoothService service,
      CoroutineDispatcher dispatcher) {
    return new DisconnectValsaliaBluetoothCase(service, dispatcher);
  }
}
