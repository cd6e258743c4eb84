/*
 * Dagger factory that builds a MergeReceiptsUseCase from the open-receipts state holder, a
 * MerchantRepository, a ReceiptProcessor, a ClockSource and the TaskExecutor and PermissionSource
 * pair. No receipt repository is among its inputs. create() stores the six providers, and every
 * get() resolves them afresh and constructs a new use case through newInstance().
 */
package com.valsalia.domain.interactor.mergereceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.MerchantRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class MoveReceiptsCaseFactory implements Factory<MergeReceiptsUseCase> {
  private final Provider<ProcessingOpenReceiptsStateHolder> holderProvider;

  private final Provider<MerchantRepository> repositoryProvider;

  private final Provider<ReceiptProcessor> processorProvider;

  /**
   * Supplies the ClockSource, which both this field and the newInstance parameter call journal.
   */
  private final Provider<ClockSource> journalProvider;

  private final Provider<TaskExecutor> thirdProvider;

  private final Provider<PermissionSource> fourthProvider;

  private MoveReceiptsCaseFactory(Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<MerchantRepository> repositoryProvider,
      Provider<ReceiptProcessor> processorProvider, Provider<ClockSource> journalProvider,
      Provider<TaskExecutor> thirdProvider, Provider<PermissionSource> fourthProvider) {
    this.holderProvider = holderProvider;
    this.repositoryProvider = repositoryProvider;
    this.processorProvider = processorProvider;
    this.journalProvider = journalProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public MergeReceiptsUseCase get() {
    // Performs six lookups in declaration order; the result is always a newly constructed
    // MergeReceiptsUseCase.
    return newInstance(holderProvider.get(), repositoryProvider.get(), processorProvider.get(), journalProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static MoveReceiptsCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<MerchantRepository> repositoryProvider,
      Provider<ReceiptProcessor> processorProvider, Provider<ClockSource> journalProvider,
      Provider<TaskExecutor> thirdProvider, Provider<PermissionSource> fourthProvider) {
    return new MoveReceiptsCaseFactory(holderProvider, repositoryProvider, processorProvider, journalProvider, thirdProvider, fourthProvider);
  }

  /**
   * The holder comes first and the threading pair last, matching the order MergeReceiptsUseCase's
   * constructor takes them in.
   */
  public static MergeReceiptsUseCase newInstance(ProcessingOpenReceiptsStateHolder holder,
      MerchantRepository repository, ReceiptProcessor processor, ClockSource journal,
      TaskExecutor third, PermissionSource fourth) {
    return new MergeReceiptsUseCase(holder, repository, processor, journal, third, fourth);
  }
}
