package com.valsalia.domain.interactor.login;

import com.valsalia.domain.repository.ItemBatchRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Builds a new GetOutletsCase on each get(), from the providers handed to create().
 */
public final class GetOutletsCase_Factory implements Factory<GetOutletsCase> {
  private final Provider<ItemBatchRepository> outletRepositoryProvider;
  private final Provider<TaskExecutor> threadExecutorProvider;
  private final Provider<PermissionSource> postExecutionThreadProvider;

  private GetOutletsCase_Factory(Provider<ItemBatchRepository> outletRepositoryProvider, Provider<TaskExecutor> threadExecutorProvider, Provider<PermissionSource> postExecutionThreadProvider) {
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetOutletsCase get() {
    return newInstance(outletRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static GetOutletsCase_Factory create(Provider<ItemBatchRepository> outletRepositoryProvider, Provider<TaskExecutor> threadExecutorProvider, Provider<PermissionSource> postExecutionThreadProvider) {
    return new GetOutletsCase_Factory(outletRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static GetOutletsCase newInstance(ItemBatchRepository outletRepository, TaskExecutor threadExecutor, PermissionSource postExecutionThread) {
    return new GetOutletsCase(outletRepository, threadExecutor, postExecutionThread);
  }
}
