/*
 * Wires SavePaymentTypesAfterCleanCase for dependency injection from five providers. Two of them
 * supply other cases: PosLinkRemoveTerminalCase, and PosLinkSetupCase, which is the type
 * PaymentDeviceCaseFactory builds. Getting this case therefore also asks those cases' providers
 * for instances. get resolves all five each time it runs, in constructor order, and newInstance
 * performs the actual construction.
 */
package com.valsalia.domain.interactor.paymentsystems.common;

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkRemoveTerminalCase;
import com.valsalia.domain.repository.PaymentTypeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Dagger factory for SavePaymentTypesAfterCleanCase. It depends on a payment method repository,
 * the PosLink terminal removal case, an PosLinkSetupCase, a TaskExecutor and a PermissionSource.
 */
public final class SavePaymentTypesAfterCleanCaseFactory implements Factory<SavePaymentTypesAfterCleanCase> {
  private final Provider<PaymentTypeRepository> repositoryProvider;

  private final Provider<PosLinkRemoveTerminalCase> removeTerminalProvider;

  /**
   * Yields the PosLinkSetupCase handed over as paymentDevice; whether each get returns a new one
   * depends on how that provider is bound.
   */
  private final Provider<PosLinkSetupCase> paymentDeviceProvider;

  private final Provider<TaskExecutor> deviceProvider;

  private final Provider<PermissionSource> configProvider;

  private SavePaymentTypesAfterCleanCaseFactory(
      Provider<PaymentTypeRepository> repositoryProvider,
      Provider<PosLinkRemoveTerminalCase> removeTerminalProvider,
      Provider<PosLinkSetupCase> paymentDeviceProvider, Provider<TaskExecutor> deviceProvider,
      Provider<PermissionSource> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.removeTerminalProvider = removeTerminalProvider;
    this.paymentDeviceProvider = paymentDeviceProvider;
    this.deviceProvider = deviceProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SavePaymentTypesAfterCleanCase get() {
    // Java evaluates the arguments left to right, so if an earlier provider throws, the later
    // providers are never asked and no case is built.
    return newInstance(repositoryProvider.get(), removeTerminalProvider.get(), paymentDeviceProvider.get(), deviceProvider.get(), configProvider.get());
  }

  public static SavePaymentTypesAfterCleanCaseFactory create(
      Provider<PaymentTypeRepository> repositoryProvider,
      Provider<PosLinkRemoveTerminalCase> removeTerminalProvider,
      Provider<PosLinkSetupCase> paymentDeviceProvider, Provider<TaskExecutor> deviceProvider,
      Provider<PermissionSource> configProvider) {
    return new SavePaymentTypesAfterCleanCaseFactory(repositoryProvider, removeTerminalProvider, paymentDeviceProvider, deviceProvider, configProvider);
  }

  /**
   * Argument order must match the SavePaymentTypesAfterCleanCase constructor: repository,
   * removeTerminal, paymentDevice, device, config.
   */
  public static SavePaymentTypesAfterCleanCase newInstance(PaymentTypeRepository repository,
      PosLinkRemoveTerminalCase removeTerminal, PosLinkSetupCase paymentDevice, TaskExecutor device,
      PermissionSource config) {
    return new SavePaymentTypesAfterCleanCase(repository, removeTerminal, paymentDevice, device, config);
  }
}
