/*
 * Acts as the injection binding for StopValsaliaBluetoothCase. create stores two providers, get
 * resolves the service and then the dispatcher, and newInstance does the construction.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory whose product is StopValsaliaBluetoothCase, built from the Bluetooth service and a
 * dispatcher.
 */
public final class ValsaliaBluetoothCaseFactory implements Factory<StopValsaliaBluetoothCase> {
  /**
   * The disconnect, install, search and firmware state factories take this same service type, so
   * whether these cases share one service depends on its binding.
   */
  private final Provider<ValsaliaBluetoothService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ValsaliaBluetoothCaseFactory(Provider<ValsaliaBluetoothService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public StopValsaliaBluetoothCase get() {
    // Returns a new StopValsaliaBluetoothCase on each call.
    return newInstance(serviceProvider.get(), dispatcherProvider.get());
  }

  public static ValsaliaBluetoothCaseFactory create(
      Provider<ValsaliaBluetoothService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValsaliaBluetoothCaseFactory(serviceProvider, dispatcherProvider);
  }

  /**
   * Static construction path that bypasses the providers; get relies on it so the argument order
   * lives in one place.
   */
  public static StopValsaliaBluetoothCase newInstance(ValsaliaBluetoothService service,
      CoroutineDispatcher dispatcher) {
    return new StopValsaliaBluetoothCase(service, dispatcher);
  }
}
