/*
 * Wires Dagger injection for the firmware-update observer. create stores the two providers, get
 * resolves both and defers to newInstance, and newInstance is where this factory calls the
 * constructor. A change to that constructor's parameters therefore needs matching edits in the
 * fields, create, get and newInstance.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * This factory produces ObserveFirmwareUpdateCase, not a type matching its own name. That case is
 * built from the ValsaliaBluetoothService and a dispatcher.
 */
public final class ValsaliaBluetoothTerminalCaseFactory implements Factory<ObserveFirmwareUpdateCase> {
  private final Provider<ValsaliaBluetoothService> bluetoothTerminal;

  private final Provider<CoroutineDispatcher> dispatcher;

  private ValsaliaBluetoothTerminalCaseFactory(Provider<ValsaliaBluetoothService> bluetoothTerminal,
      Provider<CoroutineDispatcher> dispatcher) {
    this.bluetoothTerminal = bluetoothTerminal;
    this.dispatcher = dispatcher;
  }

  @Override
  public ObserveFirmwareUpdateCase get() {
    // Each call resolves both providers anew, so whether the service is shared across instances
    // depends on how its provider is scoped, not on this class.
    return newInstance(bluetoothTerminal.get(), dispatcher.get());
  }

  public static ValsaliaBluetoothTerminalCaseFactory create(
      Provider<ValsaliaBluetoothService> bluetoothTerminal, Provider<CoroutineDispatcher> dispatcher) {
    return new ValsaliaBluetoothTerminalCaseFactory(bluetoothTerminal, dispatcher);
  }

  public static ObserveFirmwareUpdateCase newInstance(ValsaliaBluetoothService bluetoothTerminal,
      CoroutineDispatcher dispatcher) {
    return new ObserveFirmwareUpdateCase(bluetoothTerminal, dispatcher);
  }
}
