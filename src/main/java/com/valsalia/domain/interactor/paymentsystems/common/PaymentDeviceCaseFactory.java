/*
 * Creates PosLinkSetupCase objects from three providers: a raw Map, a TaskExecutor and a
 * PermissionSource. get resolves the providers in that order and forwards the values to
 * newInstance, which can also be called on its own. The Map has no type arguments, so its key and
 * value types are set by whatever binding supplies it, not by this class.
 */
package com.valsalia.domain.interactor.paymentsystems.common;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

import java.util.Map;

/**
 * Dagger factory whose product is PosLinkSetupCase. PosLinkSetupCase is also the paymentDevice dependency of
 * SavePaymentTypesAfterCleanCase.
 */
public final class PaymentDeviceCaseFactory implements Factory<PosLinkSetupCase> {
  private final Provider<Map> mapProvider;

  /**
   * Supplies the TaskExecutor that is passed second to PosLinkSetupCase.
   */
  private final Provider<TaskExecutor> deviceProvider;

  private final Provider<PermissionSource> configProvider;

  private PaymentDeviceCaseFactory(
      Provider<Map> mapProvider,
      Provider<TaskExecutor> deviceProvider, Provider<PermissionSource> configProvider) {
    this.mapProvider = mapProvider;
    this.deviceProvider = deviceProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PosLinkSetupCase get() {
    // Returns a new PosLinkSetupCase on every call.
    return newInstance(mapProvider.get(), deviceProvider.get(), configProvider.get());
  }

  public static PaymentDeviceCaseFactory create(
      Provider<Map> mapProvider,
      Provider<TaskExecutor> deviceProvider, Provider<PermissionSource> configProvider) {
    return new PaymentDeviceCaseFactory(mapProvider, deviceProvider, configProvider);
  }

  public static PosLinkSetupCase newInstance(
      Map map, TaskExecutor device,
      PermissionSource config) {
    return new PosLinkSetupCase(map, device, config);
  }
}
