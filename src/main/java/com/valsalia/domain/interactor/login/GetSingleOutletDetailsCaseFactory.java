/*
 * Creates GetSingleOutletDetailsCase objects under Dagger's Factory contract, wiring an
 * ItemBatchRepository, a TaskExecutor and a PermissionSource. create takes the providers. get()
 * resolves each one per call and forwards the results through newInstance to the case constructor.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.repository.ItemBatchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class GetSingleOutletDetailsCaseFactory implements Factory<GetSingleOutletDetailsCase> {
  /**
   * Supplies the ItemBatchRepository, which arrives at the case as outletRepository.
   */
  private final Provider<ItemBatchRepository> outletRepositoryProvider;

  private final Provider<TaskExecutor> firstUseCaseProvider;

  private final Provider<PermissionSource> secondUseCaseProvider;

  /**
   * Private, so create is the only way to obtain this factory.
   */
  private GetSingleOutletDetailsCaseFactory(Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<TaskExecutor> firstUseCaseProvider,
      Provider<PermissionSource> secondUseCaseProvider) {
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.firstUseCaseProvider = firstUseCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
  }

  @Override
  public GetSingleOutletDetailsCase get() {
    // The providers are called in argument order. Each call returns a newly constructed case
    // rather than a cached one.
    return newInstance(outletRepositoryProvider.get(), firstUseCaseProvider.get(), secondUseCaseProvider.get());
  }

  public static GetSingleOutletDetailsCaseFactory create(
      Provider<ItemBatchRepository> outletRepositoryProvider,
      Provider<TaskExecutor> firstUseCaseProvider,
      Provider<PermissionSource> secondUseCaseProvider) {
    return new GetSingleOutletDetailsCaseFactory(outletRepositoryProvider, firstUseCaseProvider, secondUseCaseProvider);
  }

  /**
   * Usable without providers when the three values are already at hand; the order must follow the
   * constructor.
   */
  public static GetSingleOutletDetailsCase newInstance(ItemBatchRepository outletRepository,
      TaskExecutor executor, PermissionSource permissions) {
    return new GetSingleOutletDetailsCase(outletRepository, executor, permissions);
  }
}
