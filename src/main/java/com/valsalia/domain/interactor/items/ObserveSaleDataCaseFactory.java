package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ReceiptTemplateRepository;
import com.valsalia.domain.repository.SaleRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.UseShiftHolder;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dining.DiningOptionsChangeNotifier;

import signals.UnitSignalBus;

/**
 * Builds ObserveSaleDataCase from the sale, template, product, settings, shift, receipt-state and
 * dining-option sources, the two change notifiers, the shift holder and credentials, and the
 * executor and scheduler pair.
 */
public final class ObserveSaleDataCaseFactory implements Factory<ObserveSaleDataCase> {
  private final Provider<SaleRepository> saleItemsCustomTabRepositoryProvider;

  private final Provider<ReceiptTemplateRepository> tabsStateRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ShiftPaymentRepository> currentShiftRepositoryProvider;

  private final Provider<UnitSignalBus> tabStateChangeNotifierProvider;

  private final Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider;

  private final Provider<DiningOptionRepository> diningOptionRepositoryProvider;

  private final Provider<DiningOptionsChangeNotifier> brivoTraChangeNotifierProvider;

  private final Provider<UseShiftHolder> useShiftHolderProvider;

  private final Provider<CredentialsRepository> credentialsRepositoryProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  private ObserveSaleDataCaseFactory(
      Provider<SaleRepository> saleItemsCustomTabRepositoryProvider,
      Provider<ReceiptTemplateRepository> tabsStateRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ShiftPaymentRepository> currentShiftRepositoryProvider,
      Provider<UnitSignalBus> tabStateChangeNotifierProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<DiningOptionRepository> diningOptionRepositoryProvider,
      Provider<DiningOptionsChangeNotifier> brivoTraChangeNotifierProvider,
      Provider<UseShiftHolder> useShiftHolderProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.saleItemsCustomTabRepositoryProvider = saleItemsCustomTabRepositoryProvider;
    this.tabsStateRepositoryProvider = tabsStateRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.currentShiftRepositoryProvider = currentShiftRepositoryProvider;
    this.tabStateChangeNotifierProvider = tabStateChangeNotifierProvider;
    this.processingReceiptStateRepositoryProvider = processingReceiptStateRepositoryProvider;
    this.diningOptionRepositoryProvider = diningOptionRepositoryProvider;
    this.brivoTraChangeNotifierProvider = brivoTraChangeNotifierProvider;
    this.useShiftHolderProvider = useShiftHolderProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public ObserveSaleDataCase get() {
    return newInstance(
        saleItemsCustomTabRepositoryProvider.get(),
        tabsStateRepositoryProvider.get(),
        productRepositoryProvider.get(),
        settingsRepositoryProvider.get(),
        currentShiftRepositoryProvider.get(),
        tabStateChangeNotifierProvider.get(),
        processingReceiptStateRepositoryProvider.get(),
        diningOptionRepositoryProvider.get(),
        brivoTraChangeNotifierProvider.get(),
        useShiftHolderProvider.get(),
        credentialsRepositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static ObserveSaleDataCaseFactory create(
      Provider<SaleRepository> saleItemsCustomTabRepositoryProvider,
      Provider<ReceiptTemplateRepository> tabsStateRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ShiftPaymentRepository> currentShiftRepositoryProvider,
      Provider<UnitSignalBus> tabStateChangeNotifierProvider,
      Provider<ProcessingReceiptStateRepository> processingReceiptStateRepositoryProvider,
      Provider<DiningOptionRepository> diningOptionRepositoryProvider,
      Provider<DiningOptionsChangeNotifier> brivoTraChangeNotifierProvider,
      Provider<UseShiftHolder> useShiftHolderProvider,
      Provider<CredentialsRepository> credentialsRepositoryProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new ObserveSaleDataCaseFactory(saleItemsCustomTabRepositoryProvider,
        tabsStateRepositoryProvider, productRepositoryProvider, settingsRepositoryProvider,
        currentShiftRepositoryProvider, tabStateChangeNotifierProvider,
        processingReceiptStateRepositoryProvider, diningOptionRepositoryProvider,
        brivoTraChangeNotifierProvider, useShiftHolderProvider, credentialsRepositoryProvider,
        threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Skips the providers, in constructor order.
   */
  public static ObserveSaleDataCase newInstance(SaleRepository saleItemsCustomTabRepository,
      ReceiptTemplateRepository tabsStateRepository, ProductRepository productRepository,
      SettingsRepository settingsRepository, ShiftPaymentRepository currentShiftRepository,
      UnitSignalBus tabStateChangeNotifier,
      ProcessingReceiptStateRepository processingReceiptStateRepository,
      DiningOptionRepository diningOptionRepository,
      DiningOptionsChangeNotifier brivoTraChangeNotifier, UseShiftHolder useShiftHolder,
      CredentialsRepository credentialsRepository, TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new ObserveSaleDataCase(saleItemsCustomTabRepository, tabsStateRepository,
        productRepository, settingsRepository, currentShiftRepository, tabStateChangeNotifier,
        processingReceiptStateRepository, diningOptionRepository, brivoTraChangeNotifier,
        useShiftHolder, credentialsRepository, threadExecutor, postExecutionThread);
  }
}
