/*
 * Assembles TryChangeMerchantByPinCodeCase objects for Dagger from five providers. The factory is
 * built through create(), which only stores them. Each get() resolves every provider once, in
 * field order, and passes the values to newInstance, which calls the case constructor.
 * MerchantNotifier is used unqualified and is not imported, so it resolves from this same package.
 */
package com.valsalia.domain.interactor.permission;

import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.UseShiftHolder;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TryChangeMerchantByPinCodeCaseFactory implements Factory<TryChangeMerchantByPinCodeCase> {
  private final Provider<MerchantRepository> repositoryProvider;

  /**
   * Supplies the UseShiftHolder, the second argument of the case.
   */
  private final Provider<UseShiftHolder> useShiftHolderProvider;

  /**
   * Provides a MerchantNotifier whatever the field name says; it goes into the third constructor
   * slot.
   */
  private final Provider<MerchantNotifier> pinCodeValidatorProvider;

  private final Provider<TaskExecutor> asyncWorkerProvider;

  private final Provider<SchedulerProvider> errorHandlerProvider;

  private TryChangeMerchantByPinCodeCaseFactory(
      Provider<MerchantRepository> repositoryProvider,
      Provider<UseShiftHolder> useShiftHolderProvider,
      Provider<MerchantNotifier> pinCodeValidatorProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useShiftHolderProvider = useShiftHolderProvider;
    this.pinCodeValidatorProvider = pinCodeValidatorProvider;
    this.asyncWorkerProvider = asyncWorkerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public TryChangeMerchantByPinCodeCase get() {
    // If any provider throws, the later ones are not asked and no case is built.
    return newInstance(
        repositoryProvider.get(),
        useShiftHolderProvider.get(),
        pinCodeValidatorProvider.get(),
        asyncWorkerProvider.get(),
        errorHandlerProvider.get());
  }

  /**
   * Resolving nothing here lets the factory exist before its dependencies can be obtained.
   */
  public static TryChangeMerchantByPinCodeCaseFactory create(
      Provider<MerchantRepository> repositoryProvider,
      Provider<UseShiftHolder> useShiftHolderProvider,
      Provider<MerchantNotifier> pinCodeValidatorProvider,
      Provider<TaskExecutor> asyncWorkerProvider,
      Provider<SchedulerProvider> errorHandlerProvider) {
    return new TryChangeMerchantByPinCodeCaseFactory(
        repositoryProvider,
        useShiftHolderProvider,
        pinCodeValidatorProvider,
        asyncWorkerProvider,
        errorHandlerProvider);
  }

  /**
   * Argument order must match the TryChangeMerchantByPinCodeCase constructor. The MerchantNotifier
   * is third, between the UseShiftHolder and the TaskExecutor.
   */
  public static TryChangeMerchantByPinCodeCase newInstance(
      MerchantRepository repository,
      UseShiftHolder useShiftHolder,
      MerchantNotifier pinCodeValidator,
      TaskExecutor asyncWorker,
      SchedulerProvider errorHandler) {
    return new TryChangeMerchantByPinCodeCase(
        repository, useShiftHolder, pinCodeValidator, asyncWorker, errorHandler);
  }
}
