/*
 * Produces SearchValsaliaBluetoothCase from three providers: Bluetooth readiness, the
 * ValsaliaBluetoothService and a CoroutineDispatcher. get resolves them in that order and passes
 * them to newInstance, which calls the case constructor. ResolveValsaliaReaderReadinessCaseFactory
 * takes the same readiness provider type.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for SearchValsaliaBluetoothCase. It pairs the readiness provider with the
 * Bluetooth service, so the search case has access to both.
 */
public final class SearchValsaliaBluetoothCaseFactory implements Factory<SearchValsaliaBluetoothCase> {
  /**
   * Holds a provider of the readiness provider, not a readiness value; getReadiness is never
   * called in this class.
   */
  private final Provider<ValsaliaBluetoothReadinessProvider> bluetoothReadinessProvider;

  private final Provider<ValsaliaBluetoothService> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SearchValsaliaBluetoothCaseFactory(
      Provider<ValsaliaBluetoothReadinessProvider> bluetoothReadinessProvider,
      Provider<ValsaliaBluetoothService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.bluetoothReadinessProvider = bluetoothReadinessProvider;
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SearchValsaliaBluetoothCase get() {
    // The readiness object is resolved before the service, matching the constructor's first and
    // second parameters.
    return newInstance(bluetoothReadinessProvider.get(), serviceProvider.get(), dispatcherProvider.get());
  }

  public static SearchValsaliaBluetoothCaseFactory create(
      Provider<ValsaliaBluetoothReadinessProvider> bluetoothReadinessProvider,
      Provider<ValsaliaBluetoothService> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SearchValsaliaBluetoothCaseFactory(bluetoothReadinessProvider, serviceProvider, dispatcherProvider);
  }

  /**
   * Argument order must stay readiness, service, dispatcher to match the case constructor.
   */
  public static SearchValsaliaBluetoothCase newInstance(
      ValsaliaBluetoothReadinessProvider bluetoothReadiness, ValsaliaBluetoothService service,
      CoroutineDispatcher dispatcher) {
    return new SearchValsaliaBluetoothCase(bluetoothReadiness, service, dispatcher);
  }
}
