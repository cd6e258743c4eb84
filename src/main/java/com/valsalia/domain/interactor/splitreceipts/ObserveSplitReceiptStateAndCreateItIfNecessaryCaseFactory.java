/*
 * Creates ObserveSplitReceiptStateAndCreateItIfNecessaryCase instances from seven providers. It
 * adds a ProcessingReceiptStateRepository and a PrinterPool to the five dependency types used by
 * the add, edit and move factories. create stores the providers, get resolves all seven in
 * declaration order on each call, and newInstance passes them positionally to the case
 * constructor. This class only wires dependencies; it holds no logic of its own beyond that.
 */
package com.valsalia.domain.interactor.splitreceipts;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.TimeRepository;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pricing.ReceiptDiscountCalculator;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ObserveSplitReceiptStateAndCreateItIfNecessaryCaseFactory implements Factory<ObserveSplitReceiptStateAndCreateItIfNecessaryCase> {
  // State holder provider, the first constructor argument.
  private final Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider;

  // Provides the ProcessingReceiptStateRepository passed second.
  private final Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider;

  // The PrinterPool provider, resolved on every get like the others.
  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<ReceiptDiscountCalculator> receiptRepositoryProvider;

  private final Provider<TimeRepository> unitOfWorkProvider;

  private final Provider<TaskExecutor> receiptMapperProvider;

  private final Provider<SchedulerProvider> receiptSplitMapperProvider;

  // Stores all seven providers as final fields; none is called or null-checked.
  private ObserveSplitReceiptStateAndCreateItIfNecessaryCaseFactory(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<ReceiptDiscountCalculator> receiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.openReceiptRepositoryProvider = openReceiptRepositoryProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.unitOfWorkProvider = unitOfWorkProvider;
    this.receiptMapperProvider = receiptMapperProvider;
    this.receiptSplitMapperProvider = receiptSplitMapperProvider;
  }

  @Override
  public ObserveSplitReceiptStateAndCreateItIfNecessaryCase get() {
    // One call triggers seven provider calls, left to right, and returns a new case.
    return newInstance(stateHolderProvider.get(), openReceiptRepositoryProvider.get(), printerPoolProvider.get(), receiptRepositoryProvider.get(), unitOfWorkProvider.get(), receiptMapperProvider.get(), receiptSplitMapperProvider.get());
  }

  // Static factory method. The returned object resolves nothing until get.
  public static ObserveSplitReceiptStateAndCreateItIfNecessaryCaseFactory create(
      Provider<ProcessingOpenReceiptsStateHolder> stateHolderProvider,
      Provider<ProcessingReceiptStateRepository> openReceiptRepositoryProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<ReceiptDiscountCalculator> receiptRepositoryProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<TaskExecutor> receiptMapperProvider,
      Provider<SchedulerProvider> receiptSplitMapperProvider) {
    return new ObserveSplitReceiptStateAndCreateItIfNecessaryCaseFactory(stateHolderProvider, openReceiptRepositoryProvider, printerPoolProvider, receiptRepositoryProvider, unitOfWorkProvider, receiptMapperProvider, receiptSplitMapperProvider);
  }

  // This parameter order is the contract with both the case constructor and get, so change all
  // three together.
  public static ObserveSplitReceiptStateAndCreateItIfNecessaryCase newInstance(
      ProcessingOpenReceiptsStateHolder stateHolder,
      ProcessingReceiptStateRepository openReceiptRepository, PrinterPool printerPool,
      ReceiptDiscountCalculator receiptRepository, TimeRepository unitOfWork,
      TaskExecutor receiptMapper, SchedulerProvider receiptSplitMapper) {
    return new ObserveSplitReceiptStateAndCreateItIfNecessaryCase(stateHolder, openReceiptRepository, printerPool, receiptRepository, unitOfWork, receiptMapper, receiptSplitMapper);
  }
}
