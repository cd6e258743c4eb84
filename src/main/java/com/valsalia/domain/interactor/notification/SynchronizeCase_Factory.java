package com.valsalia.domain.interactor.notification;

import af.OwnerDataSource;
import com.valsalia.domain.DiningOptionSynchronizer;
import com.valsalia.domain.FavoritesSynchronizer;
import com.valsalia.domain.ProductSynchronizer;
import com.valsalia.domain.TabSynchronizer;
import com.valsalia.domain.cds.CustomerDisplaySynchronizer;
import com.valsalia.domain.interactor.customer.RemoveCustomerIfDeleteFromReceiptCase;
import com.valsalia.domain.interactor.paymentsystems.common.SavePaymentTypesAfterCleanCase;
import com.valsalia.domain.interactor.processor.ShiftProcessor;
import com.valsalia.domain.printer.PrinterSynchronizer;
import com.valsalia.domain.remote.CatalogRemoteSource;
import com.valsalia.domain.remote.CustomerRemote;
import com.valsalia.domain.remote.PredefinedTickets;
import com.valsalia.domain.remote.SyncItemsRemote;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.DiscountRepository;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OrderRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ReceiptTemplateRepository;
import com.valsalia.domain.service.EventSenderService;

import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import remote.MerchantRemote;

import signals.UnitSignal;

/**
 * Builds a SynchronizeCase from its thirty dependencies, in the constructor's order. Each get()
 * constructs a new case.
 */
public final class SynchronizeCase_Factory implements Factory<SynchronizeCase> {
  private final Provider<ReceiptTemplateRepository> tabsStateRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<CatalogRemoteSource> productsRemoteProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<CustomerRemote> customerRemoteProvider;

  private final Provider<LocalDataRepository> lastTimeStampsRepositoryProvider;

  private final Provider<OwnerDataSource> ownerRemoteProvider;

  private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;

  private final Provider<OrderRepository> outletRepositoryProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<MerchantRemote> merchantRemoteProvider;

  private final Provider<PredefinedTickets> predefinedTicketsRemoteProvider;

  private final Provider<SyncItemsRemote> syncItemsRemoteProvider;

  private final Provider<DiscountRepository> predefinedTicketRepositoryProvider;

  private final Provider<CredentialsRepository> ownerCredentialsRepositoryProvider;

  private final Provider<KeyValueRepository> keyValueRepositoryProvider;

  private final Provider<UnitSignal> saleTabItemsChangeNotifierProvider;

  private final Provider<DiningOptionSynchronizer> diningOptionSynchronizerProvider;

  private final Provider<PrinterSynchronizer> printerSynchronizerProvider;

  private final Provider<TabSynchronizer> tabSyncSynchronizerProvider;

  private final Provider<CustomerDisplaySynchronizer> customerDisplaySynchronizerProvider;

  private final Provider<ShiftProcessor> shiftProcessorProvider;

  private final Provider<EventSenderService> eventSenderServiceProvider;

  private final Provider<FavoritesSynchronizer> favoritesSynchronizerProvider;

  private final Provider<TaskExecutor> eventSendingSchedulerProvider;

  private final Provider<SavePaymentTypesAfterCleanCase> savePaymentTypesAfterCleanCaseProvider;

  private final Provider<ProductSynchronizer> productSynchronizerProvider;

  private final Provider<RemoveCustomerIfDeleteFromReceiptCase> removeCustomerIfDeleteFromReceiptCaseProvider;

  private final Provider<TaskExecutor> threadExecutorProvider;

  private final Provider<SchedulerProvider> postExecutionThreadProvider;

  private SynchronizeCase_Factory(Provider<ReceiptTemplateRepository> tabsStateRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemoteSource> productsRemoteProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<CustomerRemote> customerRemoteProvider,
      Provider<LocalDataRepository> lastTimeStampsRepositoryProvider,
      Provider<OwnerDataSource> ownerRemoteProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<OrderRepository> outletRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<MerchantRemote> merchantRemoteProvider,
      Provider<PredefinedTickets> predefinedTicketsRemoteProvider,
      Provider<SyncItemsRemote> syncItemsRemoteProvider,
      Provider<DiscountRepository> predefinedTicketRepositoryProvider,
      Provider<CredentialsRepository> ownerCredentialsRepositoryProvider,
      Provider<KeyValueRepository> keyValueRepositoryProvider,
      Provider<UnitSignal> saleTabItemsChangeNotifierProvider,
      Provider<DiningOptionSynchronizer> diningOptionSynchronizerProvider,
      Provider<PrinterSynchronizer> printerSynchronizerProvider,
      Provider<TabSynchronizer> tabSyncSynchronizerProvider,
      Provider<CustomerDisplaySynchronizer> customerDisplaySynchronizerProvider,
      Provider<ShiftProcessor> shiftProcessorProvider,
      Provider<EventSenderService> eventSenderServiceProvider,
      Provider<FavoritesSynchronizer> favoritesSynchronizerProvider,
      Provider<TaskExecutor> eventSendingSchedulerProvider,
      Provider<SavePaymentTypesAfterCleanCase> savePaymentTypesAfterCleanCaseProvider,
      Provider<ProductSynchronizer> productSynchronizerProvider,
      Provider<RemoveCustomerIfDeleteFromReceiptCase> removeCustomerIfDeleteFromReceiptCaseProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    this.tabsStateRepositoryProvider = tabsStateRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.productsRemoteProvider = productsRemoteProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.customerRemoteProvider = customerRemoteProvider;
    this.lastTimeStampsRepositoryProvider = lastTimeStampsRepositoryProvider;
    this.ownerRemoteProvider = ownerRemoteProvider;
    this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    this.outletRepositoryProvider = outletRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.merchantRemoteProvider = merchantRemoteProvider;
    this.predefinedTicketsRemoteProvider = predefinedTicketsRemoteProvider;
    this.syncItemsRemoteProvider = syncItemsRemoteProvider;
    this.predefinedTicketRepositoryProvider = predefinedTicketRepositoryProvider;
    this.ownerCredentialsRepositoryProvider = ownerCredentialsRepositoryProvider;
    this.keyValueRepositoryProvider = keyValueRepositoryProvider;
    this.saleTabItemsChangeNotifierProvider = saleTabItemsChangeNotifierProvider;
    this.diningOptionSynchronizerProvider = diningOptionSynchronizerProvider;
    this.printerSynchronizerProvider = printerSynchronizerProvider;
    this.tabSyncSynchronizerProvider = tabSyncSynchronizerProvider;
    this.customerDisplaySynchronizerProvider = customerDisplaySynchronizerProvider;
    this.shiftProcessorProvider = shiftProcessorProvider;
    this.eventSenderServiceProvider = eventSenderServiceProvider;
    this.favoritesSynchronizerProvider = favoritesSynchronizerProvider;
    this.eventSendingSchedulerProvider = eventSendingSchedulerProvider;
    this.savePaymentTypesAfterCleanCaseProvider = savePaymentTypesAfterCleanCaseProvider;
    this.productSynchronizerProvider = productSynchronizerProvider;
    this.removeCustomerIfDeleteFromReceiptCaseProvider = removeCustomerIfDeleteFromReceiptCaseProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public SynchronizeCase get() {
    return newInstance(tabsStateRepositoryProvider.get(), productRepositoryProvider.get(), productsRemoteProvider.get(), customerRepositoryProvider.get(), customerRemoteProvider.get(), lastTimeStampsRepositoryProvider.get(), ownerRemoteProvider.get(), ownerProfileRepositoryProvider.get(), outletRepositoryProvider.get(), merchantRepositoryProvider.get(), merchantRemoteProvider.get(), predefinedTicketsRemoteProvider.get(), syncItemsRemoteProvider.get(), predefinedTicketRepositoryProvider.get(), ownerCredentialsRepositoryProvider.get(), keyValueRepositoryProvider.get(), saleTabItemsChangeNotifierProvider.get(), diningOptionSynchronizerProvider.get(), printerSynchronizerProvider.get(), tabSyncSynchronizerProvider.get(), customerDisplaySynchronizerProvider.get(), shiftProcessorProvider.get(), eventSenderServiceProvider.get(), favoritesSynchronizerProvider.get(), eventSendingSchedulerProvider.get(), savePaymentTypesAfterCleanCaseProvider.get(), productSynchronizerProvider.get(), removeCustomerIfDeleteFromReceiptCaseProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static SynchronizeCase_Factory create(Provider<ReceiptTemplateRepository> tabsStateRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CatalogRemoteSource> productsRemoteProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<CustomerRemote> customerRemoteProvider,
      Provider<LocalDataRepository> lastTimeStampsRepositoryProvider,
      Provider<OwnerDataSource> ownerRemoteProvider,
      Provider<OwnerProfileRepository> ownerProfileRepositoryProvider,
      Provider<OrderRepository> outletRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<MerchantRemote> merchantRemoteProvider,
      Provider<PredefinedTickets> predefinedTicketsRemoteProvider,
      Provider<SyncItemsRemote> syncItemsRemoteProvider,
      Provider<DiscountRepository> predefinedTicketRepositoryProvider,
      Provider<CredentialsRepository> ownerCredentialsRepositoryProvider,
      Provider<KeyValueRepository> keyValueRepositoryProvider,
      Provider<UnitSignal> saleTabItemsChangeNotifierProvider,
      Provider<DiningOptionSynchronizer> diningOptionSynchronizerProvider,
      Provider<PrinterSynchronizer> printerSynchronizerProvider,
      Provider<TabSynchronizer> tabSyncSynchronizerProvider,
      Provider<CustomerDisplaySynchronizer> customerDisplaySynchronizerProvider,
      Provider<ShiftProcessor> shiftProcessorProvider,
      Provider<EventSenderService> eventSenderServiceProvider,
      Provider<FavoritesSynchronizer> favoritesSynchronizerProvider,
      Provider<TaskExecutor> eventSendingSchedulerProvider,
      Provider<SavePaymentTypesAfterCleanCase> savePaymentTypesAfterCleanCaseProvider,
      Provider<ProductSynchronizer> productSynchronizerProvider,
      Provider<RemoveCustomerIfDeleteFromReceiptCase> removeCustomerIfDeleteFromReceiptCaseProvider,
      Provider<TaskExecutor> threadExecutorProvider,
      Provider<SchedulerProvider> postExecutionThreadProvider) {
    return new SynchronizeCase_Factory(tabsStateRepositoryProvider, productRepositoryProvider, productsRemoteProvider, customerRepositoryProvider, customerRemoteProvider, lastTimeStampsRepositoryProvider, ownerRemoteProvider, ownerProfileRepositoryProvider, outletRepositoryProvider, merchantRepositoryProvider, merchantRemoteProvider, predefinedTicketsRemoteProvider, syncItemsRemoteProvider, predefinedTicketRepositoryProvider, ownerCredentialsRepositoryProvider, keyValueRepositoryProvider, saleTabItemsChangeNotifierProvider, diningOptionSynchronizerProvider, printerSynchronizerProvider, tabSyncSynchronizerProvider, customerDisplaySynchronizerProvider, shiftProcessorProvider, eventSenderServiceProvider, favoritesSynchronizerProvider, eventSendingSchedulerProvider, savePaymentTypesAfterCleanCaseProvider, productSynchronizerProvider, removeCustomerIfDeleteFromReceiptCaseProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static SynchronizeCase newInstance(ReceiptTemplateRepository tabsStateRepository,
      ProductRepository productRepository,
      CatalogRemoteSource productsRemote,
      CustomerRepository customerRepository,
      CustomerRemote customerRemote,
      LocalDataRepository lastTimeStampsRepository,
      OwnerDataSource ownerRemote,
      OwnerProfileRepository ownerProfileRepository,
      OrderRepository outletRepository,
      MerchantRepository merchantRepository,
      MerchantRemote merchantRemote,
      PredefinedTickets predefinedTicketsRemote,
      SyncItemsRemote syncItemsRemote,
      DiscountRepository predefinedTicketRepository,
      CredentialsRepository ownerCredentialsRepository,
      KeyValueRepository keyValueRepository,
      UnitSignal saleTabItemsChangeNotifier,
      DiningOptionSynchronizer diningOptionSynchronizer,
      PrinterSynchronizer printerSynchronizer,
      TabSynchronizer tabSyncSynchronizer,
      CustomerDisplaySynchronizer customerDisplaySynchronizer,
      ShiftProcessor shiftProcessor,
      EventSenderService eventSenderService,
      FavoritesSynchronizer favoritesSynchronizer,
      TaskExecutor eventSendingScheduler,
      SavePaymentTypesAfterCleanCase savePaymentTypesAfterCleanCase,
      ProductSynchronizer productSynchronizer,
      RemoveCustomerIfDeleteFromReceiptCase removeCustomerIfDeleteFromReceiptCase,
      TaskExecutor threadExecutor,
      SchedulerProvider postExecutionThread) {
    return new SynchronizeCase(tabsStateRepository, productRepository, productsRemote, customerRepository, customerRemote, lastTimeStampsRepository, ownerRemote, ownerProfileRepository, outletRepository, merchantRepository, merchantRemote, predefinedTicketsRemote, syncItemsRemote, predefinedTicketRepository, ownerCredentialsRepository, keyValueRepository, saleTabItemsChangeNotifier, diningOptionSynchronizer, printerSynchronizer, tabSyncSynchronizer, customerDisplaySynchronizer, shiftProcessor, eventSenderService, favoritesSynchronizer, eventSendingScheduler, savePaymentTypesAfterCleanCase, productSynchronizer, removeCustomerIfDeleteFromReceiptCase, threadExecutor, postExecutionThread);
  }
}
