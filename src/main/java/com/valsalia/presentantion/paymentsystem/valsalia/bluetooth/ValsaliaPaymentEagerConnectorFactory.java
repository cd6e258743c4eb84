/*
 * Dagger factory for ValsaliaPaymentEagerConnector. It combines a Bluetooth service, a
 * connect-target resolver, the sync status repository, a system initializer, an app status
 * provider and a coroutine dispatcher. create() keeps the six providers, and get() resolves them
 * and hands them to newInstance(), which calls the connector's constructor in that same order.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth;

import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveActiveValsaliaConnectTargetCase;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService;
import com.valsalia.domain.repository.SyncStatusRepository;
import com.valsalia.domain.service.SystemInitializer;
import com.valsalia.domain.service.AppStatusProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Creates a new ValsaliaPaymentEagerConnector on each get(). None of its six dependencies is
 * cached in this factory, so sharing depends only on how each provider is bound.
 */
public final class ValsaliaPaymentEagerConnectorFactory implements Factory<ValsaliaPaymentEagerConnector> {
  /**
   * Supplies the ValsaliaBluetoothService, passed first and named deviceSource in newInstance().
   */
  private final Provider<ValsaliaBluetoothService> deviceSourceProvider;

  /**
   * Supplies the ResolveActiveValsaliaConnectTargetCase, passed second.
   */
  private final Provider<ResolveActiveValsaliaConnectTargetCase> resolveTargetProvider;

  /**
   * Supplies the SyncStatusRepository, passed third. ValsaliaBluetoothReaderManagerImplFactory
   * also requests this type, so whether both get one repository depends on its binding.
   */
  private final Provider<SyncStatusRepository> repositoryProvider;

  /**
   * Supplies the SystemInitializer, passed fourth.
   */
  private final Provider<SystemInitializer> initializerProvider;

  /**
   * Supplies the AppStatusProvider, which is passed as the connector's fifth argument. Match it by
   * type, not by field name.
   */
  private final Provider<AppStatusProvider> schedulerProvider;

  /**
   * Supplies the CoroutineDispatcher, passed last; this factory only forwards it.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, so instances come only through create().
   */
  private ValsaliaPaymentEagerConnectorFactory(
      Provider<ValsaliaBluetoothService> deviceSourceProvider,
      Provider<ResolveActiveValsaliaConnectTargetCase> resolveTargetProvider,
      Provider<SyncStatusRepository> repositoryProvider,
      Provider<SystemInitializer> initializerProvider,
      Provider<AppStatusProvider> schedulerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deviceSourceProvider = deviceSourceProvider;
    this.resolveTargetProvider = resolveTargetProvider;
    this.repositoryProvider = repositoryProvider;
    this.initializerProvider = initializerProvider;
    this.schedulerProvider = schedulerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ValsaliaPaymentEagerConnector get() {
    // Order must match the constructor: Bluetooth service, target resolver, sync status
    // repository, system initializer, app status, dispatcher.
    return newInstance(deviceSourceProvider.get(), resolveTargetProvider.get(), repositoryProvider.get(), initializerProvider.get(), schedulerProvider.get(), dispatcherProvider.get());
  }

  public static ValsaliaPaymentEagerConnectorFactory create(
      Provider<ValsaliaBluetoothService> deviceSourceProvider,
      Provider<ResolveActiveValsaliaConnectTargetCase> resolveTargetProvider,
      Provider<SyncStatusRepository> repositoryProvider,
      Provider<SystemInitializer> initializerProvider,
      Provider<AppStatusProvider> schedulerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValsaliaPaymentEagerConnectorFactory(deviceSourceProvider, resolveTargetProvider, repositoryProvider, initializerProvider, schedulerProvider, dispatcherProvider);
  }

  /**
   * Here the AppStatusProvider parameter is named timeMismatchStore. Both this name and
   * schedulerProvider refer to the fifth argument, so keep positions aligned when renaming.
   */
  public static ValsaliaPaymentEagerConnector newInstance(ValsaliaBluetoothService deviceSource,
      ResolveActiveValsaliaConnectTargetCase resolveTarget, SyncStatusRepository repository,
      SystemInitializer initializer, AppStatusProvider timeMismatchStore,
      CoroutineDispatcher dispatcher) {
    return new ValsaliaPaymentEagerConnector(deviceSource, resolveTarget, repository, initializer, timeMismatchStore, dispatcher);
  }
}
