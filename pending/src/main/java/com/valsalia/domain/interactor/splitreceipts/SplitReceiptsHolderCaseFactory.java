/*
 * Supplies GetSplitReceiptItem objects from just three dependencies: the open-receipts state
 * holder, a task executor and a permission source. No calculator or clock is involved. create
 * stores the providers, each get() resolves all three, and newInstance takes ready values.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class SplitReceiptsHolderCaseFactory implements Factory<GetSplitReceiptItem> {
  /**
   * The holder provider is queried on every get(), so each item getter reads whichever holder that
   * provider returns.
   */
  private final Provider<ProcessingOpenReceiptsStateHolder> holderProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  private SplitReceiptsHolderCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    this.holderProvider = holderProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.permissionSourceProvider = permissionSourceProvider;
  }

  @Override
  public GetSplitReceiptItem get() {
    // Providers are asked holder first, then executor, then permission source. Each call yields a
    // new object.
    return new GetSplitReceiptItem(
        holderProvider.get(),
        taskExecutorProvider.get(),
        permissionSourceProvider.get());
  }

  public static SplitReceiptsHolderCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    // Stores the providers unresolved, so they are first queried on the initial get().
    return new SplitReceiptsHolderCaseFactory(holderProvider, taskExecutorProvider, permissionSourceProvider);
  }

  public static GetSplitReceiptItem newInstance(
      ProcessingOpenReceiptsStateHolder holder,
      TaskExecutor taskExecutor,
      PermissionSource permissionSource) {
    return new GetSplitReceiptItem(holder, taskExecutor, permissionSource);
  }
}
