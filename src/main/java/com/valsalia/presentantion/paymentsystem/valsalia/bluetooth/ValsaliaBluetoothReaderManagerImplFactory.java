/*
 * Dagger wiring for ValsaliaBluetoothReaderManagerImpl: create() captures six providers, and get()
 * forwards their current values to newInstance(), which calls the manager's constructor. The
 * manager receives a Bluetooth readiness source, the payment SDK manager, the sync status
 * repository, the payment configuration, a SimulationConfigHolder and a CoroutineScope.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth;

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider;
import com.valsalia.domain.repository.SyncStatusRepository;
import com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentConfig;
import com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentSdkManager;
import com.valsalia.presentantion.paymentsystem.valsalia.SimulationConfigHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new ValsaliaBluetoothReaderManagerImpl on every get(). All six providers are resolved
 * at that point, in argument order.
 */
public final class ValsaliaBluetoothReaderManagerImplFactory implements Factory<ValsaliaBluetoothReaderManagerImpl> {
  /**
   * Supplies the ValsaliaBluetoothReadinessProvider, passed first; the field and the matching
   * parameter are both named interactor.
   */
  private final Provider<ValsaliaBluetoothReadinessProvider> interactorProvider;

  private final Provider<ValsaliaPaymentSdkManager> managerProvider;

  private final Provider<SyncStatusRepository> repositoryProvider;

  /**
   * Typed to the ValsaliaPaymentConfig interface, so any implementation, such as
   * DefaultValsaliaPaymentConfig, can be bound here.
   */
  private final Provider<ValsaliaPaymentConfig> configProvider;

  /**
   * Supplies a SimulationConfigHolder, the same type ValsaliaClockFactory produces; match it by
   * type, not by the clock name.
   */
  private final Provider<SimulationConfigHolder> clockProvider;

  /**
   * The CoroutineScope is passed last; this factory only forwards it and never creates or cancels
   * it.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private ValsaliaBluetoothReaderManagerImplFactory(
      Provider<ValsaliaBluetoothReadinessProvider> interactorProvider,
      Provider<ValsaliaPaymentSdkManager> managerProvider,
      Provider<SyncStatusRepository> repositoryProvider,
      Provider<ValsaliaPaymentConfig> configProvider, Provider<SimulationConfigHolder> clockProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.interactorProvider = interactorProvider;
    this.managerProvider = managerProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ValsaliaBluetoothReaderManagerImpl get() {
    return newInstance(interactorProvider.get(), managerProvider.get(), repositoryProvider.get(), configProvider.get(), clockProvider.get(), scopeProvider.get());
  }

  public static ValsaliaBluetoothReaderManagerImplFactory create(
      Provider<ValsaliaBluetoothReadinessProvider> interactorProvider,
      Provider<ValsaliaPaymentSdkManager> managerProvider,
      Provider<SyncStatusRepository> repositoryProvider,
      Provider<ValsaliaPaymentConfig> configProvider, Provider<SimulationConfigHolder> clockProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ValsaliaBluetoothReaderManagerImplFactory(interactorProvider, managerProvider, repositoryProvider, configProvider, clockProvider, scopeProvider);
  }

  /**
   * Lets callers build the manager without the providers when all six dependencies already exist;
   * the argument order must stay aligned with the manager's constructor.
   */
  public static ValsaliaBluetoothReaderManagerImpl newInstance(
      ValsaliaBluetoothReadinessProvider interactor, ValsaliaPaymentSdkManager manager,
      SyncStatusRepository repository, ValsaliaPaymentConfig config, SimulationConfigHolder clock,
      CoroutineScope scope) {
    return new ValsaliaBluetoothReaderManagerImpl(interactor, manager, repository, config, clock, scope);
  }
}
