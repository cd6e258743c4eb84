/*
 * Builds OccupyCashRegisterCase instances under Dagger's Factory contract from six providers. The
 * first is another use case, IsTeyaDeviceWithPrinterCase, followed by an AuthRemote, a
 * CredentialsRepository, a ShiftPaymentRepository, a TaskExecutor and a PermissionSource. create
 * stores the providers. get() resolves all six per call and passes them through newInstance, in
 * order, to the case constructor. Several other factories in this package take
 * Provider<OccupyCashRegisterCase>, the type produced here.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;

import remote.AuthRemote;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class OccupyCashRegisterCaseFactory implements Factory<OccupyCashRegisterCase> {
  /**
   * Provides a use case, not a repository. It is the first argument to the case, as
   * deviceCheckCase.
   */
  private final Provider<IsTeyaDeviceWithPrinterCase> deviceCheckCaseProvider;

  /**
   * Supplies the AuthRemote, which the case receives as registrationService.
   */
  private final Provider<AuthRemote> firstUseCaseProvider;

  /**
   * Supplies the CredentialsRepository, passed as sessionRepository.
   */
  private final Provider<CredentialsRepository> repositoryProvider;

  /**
   * Typed to ShiftPaymentRepository and passed as deviceRepository, fourth in the call.
   */
  private final Provider<ShiftPaymentRepository> deviceRepositoryProvider;

  /**
   * second holds the TaskExecutor and third the PermissionSource; first is the
   * AuthRemote.
   */
  private final Provider<TaskExecutor> secondUseCaseProvider;

  private final Provider<PermissionSource> thirdUseCaseProvider;

  /**
   * Assigns the six providers and resolves none of them.
   */
  private OccupyCashRegisterCaseFactory(Provider<IsTeyaDeviceWithPrinterCase> deviceCheckCaseProvider,
      Provider<AuthRemote> firstUseCaseProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<ShiftPaymentRepository> deviceRepositoryProvider,
      Provider<TaskExecutor> secondUseCaseProvider,
      Provider<PermissionSource> thirdUseCaseProvider) {
    this.deviceCheckCaseProvider = deviceCheckCaseProvider;
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
    this.thirdUseCaseProvider = thirdUseCaseProvider;
  }

  @Override
  public OccupyCashRegisterCase get() {
    // Resolves left to right: device check case, remote, credentials, shift payments, executor,
    // permissions. Each call yields a new OccupyCashRegisterCase.
    return newInstance(deviceCheckCaseProvider.get(), firstUseCaseProvider.get(), repositoryProvider.get(), deviceRepositoryProvider.get(), secondUseCaseProvider.get(), thirdUseCaseProvider.get());
  }

  public static OccupyCashRegisterCaseFactory create(
      Provider<IsTeyaDeviceWithPrinterCase> deviceCheckCaseProvider,
      Provider<AuthRemote> firstUseCaseProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<ShiftPaymentRepository> deviceRepositoryProvider,
      Provider<TaskExecutor> secondUseCaseProvider,
      Provider<PermissionSource> thirdUseCaseProvider) {
    return new OccupyCashRegisterCaseFactory(deviceCheckCaseProvider, firstUseCaseProvider, repositoryProvider, deviceRepositoryProvider, secondUseCaseProvider, thirdUseCaseProvider);
  }

  /**
   * Forwards its six parameters unchanged in constructor order; the get() call above depends on
   * the same order.
   */
  public static OccupyCashRegisterCase newInstance(
      IsTeyaDeviceWithPrinterCase deviceCheckCase, AuthRemote registrationService,
      CredentialsRepository sessionRepository, ShiftPaymentRepository deviceRepository,
      TaskExecutor executor, PermissionSource permissions) {
    return new OccupyCashRegisterCase(deviceCheckCase, registrationService, sessionRepository, deviceRepository, executor, permissions);
  }
}
