/*
 * Each get resolves a ValsaliaBluetoothService provider and a dispatcher provider and builds a new
 * ObserveReaderCase from them through newInstance.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Produces ObserveReaderCase, the type named in both the Factory declaration and get.
 */
public final class ValsaliaBluetoothCaseFactory implements Factory<ObserveReaderCase> {
  private final Provider<ValsaliaBluetoothService> bluetoothProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ValsaliaBluetoothCaseFactory(Provider<ValsaliaBluetoothService> bluetoothProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.bluetoothProvider = bluetoothProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveReaderCase get() {
    // The service is resolved before the dispatcher, and nothing is cached between calls.
    return newInstance(bluetoothProvider.get(), dispatcherProvider.get());
  }

  public static ValsaliaBluetoothCaseFactory create(
      Provider<ValsaliaBluetoothService> bluetoothProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValsaliaBluetoothCaseFactory(bluetoothProvider, dispatcherProvider);
  }

  /**
   * Takes the service first and the dispatcher second, matching the ObserveReaderCase constructor.
   */
  public static ObserveReaderCase newInstance(ValsaliaBluetoothService bluetooth,
      CoroutineDispatcher dispatcher) {
    return new ObserveReaderCase(bluetooth, dispatcher);
  }
}
