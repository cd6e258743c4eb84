/*
 * Assembles ResolveValsaliaReaderReadinessCase from four providers: sync status, a
 * ValsaliaPaymentInteractor, Bluetooth readiness and a dispatcher. get resolves them in that order
 * and forwards them to newInstance. The resulting case is the type StartValsaliaPaymentCaseFactory
 * takes through its readinessCaseProvider, and that factory asks for one on every get.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider;
import com.valsalia.domain.repository.SyncStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for ResolveValsaliaReaderReadinessCase. It combines sync status, the reader
 * provider and Bluetooth readiness, all run on the injected dispatcher.
 */
public final class ResolveValsaliaReaderReadinessCaseFactory implements Factory<ResolveValsaliaReaderReadinessCase> {
  private final Provider<SyncStatusRepository> repositoryProvider;

  /**
   * Provides a ValsaliaPaymentInteractor, which the case receives as its second argument under the
   * parameter name reader.
   */
  private final Provider<ValsaliaPaymentInteractor> readerProvider;

  /**
   * Supplies the ValsaliaBluetoothReadinessProvider object itself; this factory never calls
   * getReadiness and passes the provider on unchanged.
   */
  private final Provider<ValsaliaBluetoothReadinessProvider> bluetoothReadinessProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ResolveValsaliaReaderReadinessCaseFactory(
      Provider<SyncStatusRepository> repositoryProvider,
      Provider<ValsaliaPaymentInteractor> readerProvider,
      Provider<ValsaliaBluetoothReadinessProvider> bluetoothReadinessProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.readerProvider = readerProvider;
    this.bluetoothReadinessProvider = bluetoothReadinessProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ResolveValsaliaReaderReadinessCase get() {
    // All four providers are resolved on each call; an exception from any of them propagates
    // before the case is constructed.
    return newInstance(repositoryProvider.get(), readerProvider.get(), bluetoothReadinessProvider.get(), dispatcherProvider.get());
  }

  public static ResolveValsaliaReaderReadinessCaseFactory create(
      Provider<SyncStatusRepository> repositoryProvider,
      Provider<ValsaliaPaymentInteractor> readerProvider,
      Provider<ValsaliaBluetoothReadinessProvider> bluetoothReadinessProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ResolveValsaliaReaderReadinessCaseFactory(repositoryProvider, readerProvider, bluetoothReadinessProvider, dispatcherProvider);
  }

  public static ResolveValsaliaReaderReadinessCase newInstance(SyncStatusRepository repository,
      ValsaliaPaymentInteractor reader, ValsaliaBluetoothReadinessProvider bluetoothReadiness,
      CoroutineDispatcher dispatcher) {
    return new ResolveValsaliaReaderReadinessCase(repository, reader, bluetoothReadiness, dispatcher);
  }
}
