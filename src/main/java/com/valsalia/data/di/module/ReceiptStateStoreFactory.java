/*
 * Wires the customer-display presenter. create() keeps a CustomerDisplayModule and five providers.
 * Each get() resolves them in the order createReceiptStateStore declares, receipt state repository
 * first and date-time service last, before the module builds the presenter. The static
 * provideReceiptStateStore is the path both take, and it turns a null result into a
 * NullPointerException. Nothing is cached, so each get() asks every provider again.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.service.DateTimeService;
import com.valsalia.domain.service.MoneyFormatter;

import app.display.api.PaymentState;
import app.display.api.CustomerDisplayPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

/**
 * Builds CustomerDisplayPresenter through CustomerDisplayModule.createReceiptStateStore from a
 * repository, a set, PaymentState, a money formatter and a date-time service.
 */
public final class ReceiptStateStoreFactory implements Factory<CustomerDisplayPresenter> {
  private final CustomerDisplayModule module;

  private final Provider<ProcessingReceiptStateRepository> repositoryProvider;

  /**
   * Provider of a raw Set; with no type argument, the compiler checks nothing about the elements
   * passed on to createReceiptStateStore.
   */
  private final Provider<Set> setProvider;

  private final Provider<PaymentState> paymentStateProvider;

  private final Provider<MoneyFormatter> moneyFormatterProvider;

  private final Provider<DateTimeService> dateTimeServiceProvider;

  private ReceiptStateStoreFactory(CustomerDisplayModule module,
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<Set> setProvider, Provider<PaymentState> paymentStateProvider,
      Provider<MoneyFormatter> moneyFormatterProvider,
      Provider<DateTimeService> dateTimeServiceProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.setProvider = setProvider;
    this.paymentStateProvider = paymentStateProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.dateTimeServiceProvider = dateTimeServiceProvider;
  }

  public static ReceiptStateStoreFactory create(CustomerDisplayModule module,
      Provider<ProcessingReceiptStateRepository> repositoryProvider,
      Provider<Set> setProvider, Provider<PaymentState> paymentStateProvider,
      Provider<MoneyFormatter> moneyFormatterProvider,
      Provider<DateTimeService> dateTimeServiceProvider) {
    return new ReceiptStateStoreFactory(module, repositoryProvider, setProvider, paymentStateProvider, moneyFormatterProvider, dateTimeServiceProvider);
  }

  /**
   * Named after the store it builds, while it returns CustomerDisplayPresenter. Tests can call it
   * with ready objects and skip the providers.
   */
  public static CustomerDisplayPresenter provideReceiptStateStore(CustomerDisplayModule module,
      ProcessingReceiptStateRepository repository, Set set,
      PaymentState paymentState, MoneyFormatter moneyFormatter,
      DateTimeService dateTimeService) {
    return Preconditions.checkNotNullFromProvides(module.createReceiptStateStore(repository, set, paymentState, moneyFormatter, dateTimeService));
  }

  @Override
  public CustomerDisplayPresenter get() {
    // A provider that throws ends the call before the module is reached.
    return provideReceiptStateStore(module, repositoryProvider.get(), setProvider.get(), paymentStateProvider.get(), moneyFormatterProvider.get(), dateTimeServiceProvider.get());
  }
}
