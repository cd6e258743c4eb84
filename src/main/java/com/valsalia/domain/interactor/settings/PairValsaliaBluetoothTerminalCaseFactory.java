/*
 * Each get resolves a ValsaliaBluetoothService provider and a dispatcher provider and passes both
 * to newInstance, which builds a new pairing case.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Provides PairValsaliaBluetoothTerminalCase from the ValsaliaBluetoothService and a dispatcher.
 */
public final class PairValsaliaBluetoothTerminalCaseFactory implements Factory<PairValsaliaBluetoothTerminalCase> {
  /**
   * This provider has the same type as the ones in the firmware-update and reader factories. If
   * the binding is scoped, they all see one service.
   */
  private final Provider<ValsaliaBluetoothService> bluetoothProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private PairValsaliaBluetoothTerminalCaseFactory(
      Provider<ValsaliaBluetoothService> bluetoothProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.bluetoothProvider = bluetoothProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PairValsaliaBluetoothTerminalCase get() {
    // The service is resolved before the dispatcher. A null provider from create fails only here.
    return newInstance(bluetoothProvider.get(), dispatcherProvider.get());
  }

  public static PairValsaliaBluetoothTerminalCaseFactory create(
      Provider<ValsaliaBluetoothService> bluetoothProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PairValsaliaBluetoothTerminalCaseFactory(bluetoothProvider, dispatcherProvider);
  }

  /**
   * Takes the service first and the dispatcher second, as the case constructor expects.
   */
  public static PairValsaliaBluetoothTerminalCase newInstance(ValsaliaBluetoothService bluetooth,
      CoroutineDispatcher dispatcher) {
    return new PairValsaliaBluetoothTerminalCase(bluetooth, dispatcher);
  }
}
