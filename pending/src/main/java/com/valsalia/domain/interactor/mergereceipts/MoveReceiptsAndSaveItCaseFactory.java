/*
 * Dagger factory for MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase, which has eight
 * dependencies: the open-receipts state holder, the receipt, merchant and tax repositories, a
 * ReceiptProcessor, a ClockSource, and the TaskExecutor and PermissionSource pair. create() only
 * records the providers. get() resolves all eight in declaration order and passes them to
 * newInstance(), which forwards them unchanged to the case's constructor.
 */
package com.valsalia.domain.interactor.mergereceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ReceiptRepository;
import com.valsalia.domain.repository.TaxRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class MoveReceiptsAndSaveItCaseFactory implements Factory<MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase> {
  /**
   * Supplies the state holder for receipts being processed; it is the first constructor argument,
   * ahead of every repository.
   */
  private final Provider<ProcessingOpenReceiptsStateHolder> holderProvider;

  private final Provider<ReceiptRepository> firstProvider;

  private final Provider<MerchantRepository> secondProvider;

  private final Provider<TaxRepository> thirdProvider;

  /**
   * The processor sits between the tax repository (third) and the clock (fifth), so newInstance
   * receives it under the name fourth.
   */
  private final Provider<ReceiptProcessor> processorProvider;

  private final Provider<ClockSource> fifthProvider;

  private final Provider<TaskExecutor> sixthProvider;

  private final Provider<PermissionSource> seventhProvider;

  private MoveReceiptsAndSaveItCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<ReceiptRepository> firstProvider, Provider<MerchantRepository> secondProvider,
      Provider<TaxRepository> thirdProvider, Provider<ReceiptProcessor> processorProvider,
      Provider<ClockSource> fifthProvider, Provider<TaskExecutor> sixthProvider,
      Provider<PermissionSource> seventhProvider) {
    this.holderProvider = holderProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.processorProvider = processorProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
    this.seventhProvider = seventhProvider;
  }

  @Override
  public MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase get() {
    // Each call performs all eight provider lookups and constructs a new case; this factory caches
    // nothing between calls.
    return newInstance(holderProvider.get(), firstProvider.get(), secondProvider.get(), thirdProvider.get(), processorProvider.get(), fifthProvider.get(), sixthProvider.get(), seventhProvider.get());
  }

  public static MoveReceiptsAndSaveItCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> holderProvider,
      Provider<ReceiptRepository> firstProvider, Provider<MerchantRepository> secondProvider,
      Provider<TaxRepository> thirdProvider, Provider<ReceiptProcessor> processorProvider,
      Provider<ClockSource> fifthProvider, Provider<TaskExecutor> sixthProvider,
      Provider<PermissionSource> seventhProvider) {
    return new MoveReceiptsAndSaveItCaseFactory(holderProvider, firstProvider, secondProvider, thirdProvider, processorProvider, fifthProvider, sixthProvider, seventhProvider);
  }

  /**
   * The parameter order here is the contract: holder, ReceiptRepository, MerchantRepository,
   * TaxRepository, ReceiptProcessor, ClockSource, TaskExecutor, PermissionSource. If the
   * constructor is reordered, get() and this method must change together.
   */
  public static MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase newInstance(
      ProcessingOpenReceiptsStateHolder holder, ReceiptRepository first,
      MerchantRepository second, TaxRepository third, ReceiptProcessor fourth, ClockSource fifth,
      TaskExecutor sixth, PermissionSource seventh) {
    return new MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase(holder, first, second, third, fourth, fifth, sixth, seventh);
  }
}
