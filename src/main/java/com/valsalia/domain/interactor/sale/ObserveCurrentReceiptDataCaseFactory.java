/*
 * Supplies ObserveCurrentReceiptDataCase objects from the receipt state repository, a
 * DiningOptionRepository, a ProductStockProcessor, an ObserveSaleOperationsAllowedCase and a
 * CoroutineDispatcher. Unlike most factories in this package it passes a coroutine dispatcher
 * instead of the TaskExecutor and SchedulerProvider pair. get resolves all five providers and
 * newInstance forwards the values in the same order to the case constructor, so each call builds a
 * new case.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.interactor.items.ObserveSaleOperationsAllowedCase;
import com.valsalia.domain.interactor.processor.ProductStockProcessor;
import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory for ObserveCurrentReceiptDataCase; threading comes from the single CoroutineDispatcher
 * provider at the end of the list.
 */
public final class ObserveCurrentReceiptDataCaseFactory implements Factory<ObserveCurrentReceiptDataCase> {
  private final Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider;

  private final Provider<DiningOptionRepository> diningOptionRepositoryProvider;

  private final Provider<ProductStockProcessor> productStockProcessorProvider;

  /**
   * Another use case injected through its own provider, so it is resolved, with its own
   * dependencies, each time get runs.
   */
  private final Provider<ObserveSaleOperationsAllowedCase> saleOperationsAllowedCaseProvider;

  /**
   * Supplies the CoroutineDispatcher handed to the case as its last argument; it replaces the
   * executor and scheduler pair used elsewhere in this package.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private constructor; providers are stored as passed, so a missing binding fails only inside
   * get.
   */
  private ObserveCurrentReceiptDataCaseFactory(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<DiningOptionRepository> diningOptionRepositoryProvider,
      Provider<ProductStockProcessor> productStockProcessorProvider,
      Provider<ObserveSaleOperationsAllowedCase> saleOperationsAllowedCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.diningOptionRepositoryProvider = diningOptionRepositoryProvider;
    this.productStockProcessorProvider = productStockProcessorProvider;
    this.saleOperationsAllowedCaseProvider = saleOperationsAllowedCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves the five providers in parameter order; an exception from one means the later ones are
   * not called and no case is returned.
   */
  @Override
  public ObserveCurrentReceiptDataCase get() {
    return newInstance(receiptRepositoryProvider.get(), diningOptionRepositoryProvider.get(), productStockProcessorProvider.get(), saleOperationsAllowedCaseProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point that forwards its five providers to the private constructor.
   */
  public static ObserveCurrentReceiptDataCaseFactory create(
      Provider<ProcessingReceiptStateRepository> receiptRepositoryProvider,
      Provider<DiningOptionRepository> diningOptionRepositoryProvider,
      Provider<ProductStockProcessor> productStockProcessorProvider,
      Provider<ObserveSaleOperationsAllowedCase> saleOperationsAllowedCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveCurrentReceiptDataCaseFactory(receiptRepositoryProvider, diningOptionRepositoryProvider, productStockProcessorProvider, saleOperationsAllowedCaseProvider, dispatcherProvider);
  }

  /**
   * Builds the case directly from resolved values, bypassing providers; the argument order must
   * match get and the case constructor.
   */
  public static ObserveCurrentReceiptDataCase newInstance(
      ProcessingReceiptStateRepository receiptRepository,
      DiningOptionRepository diningOptionRepository,
      ProductStockProcessor productStockProcessor,
      ObserveSaleOperationsAllowedCase saleOperationsAllowedCase,
      CoroutineDispatcher dispatcher) {
    return new ObserveCurrentReceiptDataCase(receiptRepository, diningOptionRepository, productStockProcessor, saleOperationsAllowedCase, dispatcher);
  }
}
