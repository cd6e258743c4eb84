/*
 * Supplies ObserveTabDataCase objects. Six providers are resolved on each get() and passed in
 * constructor order to newInstance. Two of them yield other use cases, GetSaleTabsCase and
 * ObserveSaleOperationsAllowedCase, so one get() can set off their own dependency lookups. Like
 * the other observe and move use cases, it runs on a CoroutineDispatcher rather than the
 * TaskExecutor and SchedulerProvider pair.
 */
package com.valsalia.domain.interactor.items;

import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ReceiptTemplateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import signals.UnitSignalBus;

public final class ObserveTabDataCaseFactory implements Factory<ObserveTabDataCase> {
  /**
   * Typed UnitSignalBus; the tabStateChangeNotifier name is kept through create and newInstance.
   */
  private final Provider<UnitSignalBus> tabStateChangeNotifierProvider;

  /**
   * Provides a whole GetSaleTabsCase. GetSaleTabsCaseFactory builds that use case from its own
   * three dependencies.
   */
  private final Provider<GetSaleTabsCase> saleTabsCaseProvider;

  private final Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider;

  /**
   * Typed SettingsRepository; the printerSettings name is used as is in every parameter list here.
   */
  private final Provider<SettingsRepository> printerSettingsRepositoryProvider;

  /**
   * Second nested use case. It is resolved each get(), like the repositories.
   */
  private final Provider<ObserveSaleOperationsAllowedCase> saleOperationsAllowedCaseProvider;

  /**
   * Dispatcher source, resolved on each get() like every other provider here.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ObserveTabDataCaseFactory(Provider<UnitSignalBus> tabStateChangeNotifierProvider,
      Provider<GetSaleTabsCase> saleTabsCaseProvider,
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<SettingsRepository> printerSettingsRepositoryProvider,
      Provider<ObserveSaleOperationsAllowedCase> saleOperationsAllowedCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.tabStateChangeNotifierProvider = tabStateChangeNotifierProvider;
    this.saleTabsCaseProvider = saleTabsCaseProvider;
    this.receiptTemplateRepositoryProvider = receiptTemplateRepositoryProvider;
    this.printerSettingsRepositoryProvider = printerSettingsRepositoryProvider;
    this.saleOperationsAllowedCaseProvider = saleOperationsAllowedCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveTabDataCase get() {
    // Resolving the two use case providers may build those use cases and their dependencies. A
    // single call here can therefore fan out into many provider lookups.
    return newInstance(
        tabStateChangeNotifierProvider.get(),
        saleTabsCaseProvider.get(),
        receiptTemplateRepositoryProvider.get(),
        printerSettingsRepositoryProvider.get(),
        saleOperationsAllowedCaseProvider.get(),
        dispatcherProvider.get());
  }

  public static ObserveTabDataCaseFactory create(
      Provider<UnitSignalBus> tabStateChangeNotifierProvider,
      Provider<GetSaleTabsCase> saleTabsCaseProvider,
      Provider<ReceiptTemplateRepository> receiptTemplateRepositoryProvider,
      Provider<SettingsRepository> printerSettingsRepositoryProvider,
      Provider<ObserveSaleOperationsAllowedCase> saleOperationsAllowedCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveTabDataCaseFactory(tabStateChangeNotifierProvider, saleTabsCaseProvider, receiptTemplateRepositoryProvider, printerSettingsRepositoryProvider, saleOperationsAllowedCaseProvider, dispatcherProvider);
  }

  /**
   * Accepts ready instances, including both nested use cases, in the order of the
   * ObserveTabDataCase constructor.
   */
  public static ObserveTabDataCase newInstance(UnitSignalBus tabStateChangeNotifier,
      GetSaleTabsCase saleTabsCase, ReceiptTemplateRepository receiptTemplateRepository,
      SettingsRepository printerSettingsRepository,
      ObserveSaleOperationsAllowedCase saleOperationsAllowedCase, CoroutineDispatcher dispatcher) {
    return new ObserveTabDataCase(tabStateChangeNotifier, saleTabsCase, receiptTemplateRepository, printerSettingsRepository, saleOperationsAllowedCase, dispatcher);
  }
}
