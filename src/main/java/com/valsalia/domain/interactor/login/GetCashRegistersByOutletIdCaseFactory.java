/*
 * Builds GetCashRegistersByOutletIdCase objects under Dagger's Factory contract from an
 * ItemBatchRepository, a TaskExecutor and a PermissionSource. create wraps the three providers.
 * get() resolves them per call and hands the values through newInstance to the constructor.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.repository.ItemBatchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class GetCashRegistersByOutletIdCaseFactory implements Factory<GetCashRegistersByOutletIdCase> {
  /**
   * Provides the ItemBatchRepository, which the case receives as outletRepository.
   */
  private final Provider<ItemBatchRepository> outletRepositoryProvider;

  private final Provider<TaskExecutor> firstUseCaseProvider;

  private final Provider<PermissionSource> secondUseCaseProvider;

  /**
   * Only stores the providers; resolution waits until get().
   */
  private GetCashRegistersByOutletIdCaseFactory(
      Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<TaskExecutor> firstUseCaseProvider,
      Provider<PermissionSource> secondUseCaseProvider) {
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
  }

  @Override
  public GetCashRegistersByOutletIdCase get() {
    // The repository is resolved first, then the executor, then permissions. A new case is built
    // each call.
    return newInstance(outletRepositoryProvider.get(), firstUseCaseProvider.get(), secondUseCaseProvider.get());
  }

  public static GetCashRegistersByOutletIdCaseFactory create(
      Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<TaskExecutor> firstUseCaseProvider,
      Provider<PermissionSource> secondUseCaseProvider) {
    return new GetCashRegistersByOutletIdCaseFactory(outletRepositoryProvider, firstUseCaseProvider, secondUseCaseProvider);
  }

  /**
   * Forwards the three values in the constructor's order.
   */
  public static GetCashRegistersByOutletIdCase newInstance(ItemBatchRepository outletRepository,
      TaskExecutor executor, PermissionSource permissions) {
    return new GetCashRegistersByOutletIdCase(outletRepository, executor, permissions);
  }
}
