/*
 * Each get call resolves the four providers, remote terminal API, sync status repository,
 * Bluetooth service and dispatcher, once, left to right, and passes the results to newInstance,
 * which runs the DeleteValsaliaTerminalCase constructor. create is the only way to obtain the
 * factory, and it merely stores the providers. No instance is kept, so each get returns a new case
 * object; whether the underlying remote or Bluetooth service is shared depends on the providers.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService;
import com.valsalia.domain.repository.SyncStatusRepository;
import app.valsalia.ValsaliaPaymentRemote;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory for DeleteValsaliaTerminalCase. It combines the remote terminal API, the sync
 * status store and the Bluetooth terminal service with a dispatcher.
 */
public final class DeleteValsaliaTerminalCaseFactory implements Factory<DeleteValsaliaTerminalCase> {
  /**
   * Supplies the ValsaliaPaymentRemote that becomes the case's first constructor argument.
   */
  private final Provider<ValsaliaPaymentRemote> paymentTerminalRemoteProvider;

  private final Provider<SyncStatusRepository> syncStatusRepositoryProvider;

  /**
   * Supplies the ValsaliaBluetoothService passed third to the constructor.
   */
  private final Provider<ValsaliaBluetoothService> terminalBluetoothServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only create calls this. The providers are held without null checks, so a null one surfaces as
   * a NullPointerException when get runs.
   */
  private DeleteValsaliaTerminalCaseFactory(
      Provider<ValsaliaPaymentRemote> paymentTerminalRemoteProvider,
      Provider<SyncStatusRepository> syncStatusRepositoryProvider,
      Provider<ValsaliaBluetoothService> terminalBluetoothServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.paymentTerminalRemoteProvider = paymentTerminalRemoteProvider;
    this.syncStatusRepositoryProvider = syncStatusRepositoryProvider;
    this.terminalBluetoothServiceProvider = terminalBluetoothServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeleteValsaliaTerminalCase get() {
    // One get call per provider, in constructor order; each call of this method thus builds a new
    // case.
    return newInstance(
        paymentTerminalRemoteProvider.get(),
        syncStatusRepositoryProvider.get(),
        terminalBluetoothServiceProvider.get(),
        dispatcherProvider.get());
  }

  public static DeleteValsaliaTerminalCaseFactory create(
      Provider<ValsaliaPaymentRemote> paymentTerminalRemoteProvider,
      Provider<SyncStatusRepository> syncStatusRepositoryProvider,
      Provider<ValsaliaBluetoothService> terminalBluetoothServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteValsaliaTerminalCaseFactory(paymentTerminalRemoteProvider, syncStatusRepositoryProvider, terminalBluetoothServiceProvider, dispatcherProvider);
  }

  /**
   * Lets callers with concrete dependencies build the case directly; the four parameter types
   * differ, so argument order is enforced by the compiler.
   */
  public static DeleteValsaliaTerminalCase newInstance(ValsaliaPaymentRemote paymentTerminalRemote,
      SyncStatusRepository syncStatusRepository,
      ValsaliaBluetoothService terminalBluetoothService, CoroutineDispatcher dispatcher) {
    return new DeleteValsaliaTerminalCase(paymentTerminalRemote, syncStatusRepository, terminalBluetoothService, dispatcher);
  }
}
