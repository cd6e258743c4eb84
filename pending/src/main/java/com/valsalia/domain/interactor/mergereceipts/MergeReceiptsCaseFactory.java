/*
 * Dagger factory producing ObserveCanMergeOrMoveReceiptsCase from two receipt repositories plus a
 * TaskExecutor and a PermissionSource. create() captures the four providers and only get() queries
 * them, so each get() yields a new case built from whatever the providers return at that moment.
 */
package com.valsalia.domain.interactor.mergereceipts;

import com.valsalia.domain.repository.ProcessingReceiptRepository;
import com.valsalia.domain.repository.ReceiptRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class MergeReceiptsCaseFactory implements Factory<ObserveCanMergeOrMoveReceiptsCase> {
  private final Provider<ReceiptRepository> firstProvider;

  private final Provider<ProcessingReceiptRepository> secondProvider;

  private final Provider<TaskExecutor> thirdProvider;

  private final Provider<PermissionSource> fourthProvider;

  private MergeReceiptsCaseFactory(Provider<ReceiptRepository> firstProvider,
      Provider<ProcessingReceiptRepository> secondProvider,
      Provider<TaskExecutor> thirdProvider, Provider<PermissionSource> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public ObserveCanMergeOrMoveReceiptsCase get() {
    // Arguments reach newInstance in field order: ReceiptRepository, ProcessingReceiptRepository,
    // executor, permission source, which is exactly the order the constructor takes them in.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static MergeReceiptsCaseFactory create(Provider<ReceiptRepository> firstProvider,
      Provider<ProcessingReceiptRepository> secondProvider,
      Provider<TaskExecutor> thirdProvider, Provider<PermissionSource> fourthProvider) {
    return new MergeReceiptsCaseFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  /**
   * Builds the case from values already in hand, without touching any provider.
   */
  public static ObserveCanMergeOrMoveReceiptsCase newInstance(ReceiptRepository first,
      ProcessingReceiptRepository second, TaskExecutor third, PermissionSource fourth) {
    return new ObserveCanMergeOrMoveReceiptsCase(first, second, third, fourth);
  }
}
