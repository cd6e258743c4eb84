/*
 * Produces GetOutletsCase instances under Dagger's Factory contract from providers of an
 * ItemBatchRepository, a TaskExecutor and a PermissionSource. create stores them. Each get()
 * resolves all three and builds the case through newInstance.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.repository.ItemBatchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class GetOutletsCaseFactory implements Factory<GetOutletsCase> {
  /**
   * Supplies the ItemBatchRepository, passed to the case as outletRepository.
   */
  private final Provider<ItemBatchRepository> outletRepositoryProvider;

  private final Provider<TaskExecutor> firstUseCaseProvider;

  private final Provider<PermissionSource> secondUseCaseProvider;

  /**
   * Stores the providers without resolving or null-checking them.
   */
  private GetOutletsCaseFactory(Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<TaskExecutor> firstUseCaseProvider,
      Provider<PermissionSource> secondUseCaseProvider) {
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
  }

  @Override
  public GetOutletsCase get() {
    // Resolves repository, executor and permissions left to right. Every call constructs a new
    // GetOutletsCase.
    return newInstance(outletRepositoryProvider.get(), firstUseCaseProvider.get(), secondUseCaseProvider.get());
  }

  public static GetOutletsCaseFactory create(
      Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<TaskExecutor> firstUseCaseProvider,
      Provider<PermissionSource> secondUseCaseProvider) {
    return new GetOutletsCaseFactory(outletRepositoryProvider, firstUseCaseProvider, secondUseCaseProvider);
  }

  /**
   * Builds the case from resolved values, keeping the constructor's parameter order.
   */
  public static GetOutletsCase newInstance(ItemBatchRepository outletRepository,
      TaskExecutor executor, PermissionSource permissions) {
    return new GetOutletsCase(outletRepository, executor, permissions);
  }
}
