/*
 * Creates TabProcessor objects for Dagger from a ReceiptTemplateRepository, a SaleRepository, a
 * UnitSignalBus and a CredentialsRepository. create() stores the providers. get() resolves each on
 * every call, and newInstance hands them to the TabProcessor constructor in that order.
 */
package com.valsalia.domain.interactor.processor;

import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.SaleRepository;
import com.valsalia.domain.repository.ReceiptTemplateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import signals.UnitSignalBus;

public final class TabProcessorFactory implements Factory<TabProcessor> {
  private final Provider<ReceiptTemplateRepository> printerRepositoryProvider;

  /**
   * Supplies a SaleRepository as the second argument.
   */
  private final Provider<SaleRepository> orderRepositoryProvider;

  /**
   * Supplies the UnitSignalBus, third in the constructor.
   */
  private final Provider<UnitSignalBus> paymentTabsProvider;

  /**
   * Supplies a CredentialsRepository, the fourth argument.
   */
  private final Provider<CredentialsRepository> tabRepositoryProvider;

  private TabProcessorFactory(
      Provider<ReceiptTemplateRepository> printerRepositoryProvider,
      Provider<SaleRepository> orderRepositoryProvider,
      Provider<UnitSignalBus> paymentTabsProvider,
      Provider<CredentialsRepository> tabRepositoryProvider) {
    this.printerRepositoryProvider = printerRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.paymentTabsProvider = paymentTabsProvider;
    this.tabRepositoryProvider = tabRepositoryProvider;
  }

  @Override
  public TabProcessor get() {
    return newInstance(
        printerRepositoryProvider.get(),
        orderRepositoryProvider.get(),
        paymentTabsProvider.get(),
        tabRepositoryProvider.get());
  }

  public static TabProcessorFactory create(
      Provider<ReceiptTemplateRepository> printerRepositoryProvider,
      Provider<SaleRepository> orderRepositoryProvider,
      Provider<UnitSignalBus> paymentTabsProvider,
      Provider<CredentialsRepository> tabRepositoryProvider) {
    return new TabProcessorFactory(
        printerRepositoryProvider,
        orderRepositoryProvider,
        paymentTabsProvider,
        tabRepositoryProvider);
  }

  /**
   * Takes ready instances and does no checks; the argument order must match the TabProcessor
   * constructor.
   */
  public static TabProcessor newInstance(
      ReceiptTemplateRepository printerRepository,
      SaleRepository orderRepository,
      UnitSignalBus paymentTabs,
      CredentialsRepository tabRepository) {
    return new TabProcessor(
        printerRepository, orderRepository, paymentTabs, tabRepository);
  }
}
