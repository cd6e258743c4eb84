/*
 * Builds ChangeShiftCashCase for Dagger from eight dependencies. create() passes eight providers
 * to the private constructor. get() resolves them in one fixed order, which Java's left-to-right
 * evaluation keeps identical to the case constructor's order, and newInstance calls that
 * constructor. Each field's generic type, rather than its name, tells which dependency it supplies
 * and where its value goes.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.repository.UnsentEventRepository;
import com.valsalia.domain.service.NotificationRegistrar;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChangeShiftCashCaseFactory implements Factory<ChangeShiftCashCase> {
  /**
   * Holds the CredentialsRepository provider; its value is the first argument.
   */
  private final Provider<CredentialsRepository> shiftRepositoryProvider;

  private final Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider;

  /**
   * Holds the UnsentEventRepository provider, the third argument.
   */
  private final Provider<UnsentEventRepository> shiftCashRepositoryProvider;

  /**
   * Holds the MerchantRepository provider, the fourth argument.
   */
  private final Provider<MerchantRepository> shiftSalesRepositoryProvider;

  /**
   * Holds the NotificationRegistrar provider, the fifth argument.
   */
  private final Provider<NotificationRegistrar> sessionServiceProvider;

  /**
   * Holds the PrinterPool provider, the sixth argument.
   */
  private final Provider<PrinterPool> printerPoolProvider;

  /**
   * Holds the TimeRepository provider, the seventh argument, resolved just before the dispatcher.
   */
  private final Provider<TimeRepository> receiptServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ChangeShiftCashCaseFactory(Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<UnsentEventRepository> shiftCashRepositoryProvider,
      Provider<MerchantRepository> shiftSalesRepositoryProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<TimeRepository> receiptServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.shiftPaymentRepositoryProvider = shiftPaymentRepositoryProvider;
    this.shiftCashRepositoryProvider = shiftCashRepositoryProvider;
    this.shiftSalesRepositoryProvider = shiftSalesRepositoryProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.receiptServiceProvider = receiptServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ChangeShiftCashCase get() {
    // Every call builds a new case. If, say, the PrinterPool provider throws, the first five
    // providers have already been resolved but the TimeRepository and dispatcher providers have
    // not, and nothing is returned.
    return newInstance(shiftRepositoryProvider.get(), shiftPaymentRepositoryProvider.get(), shiftCashRepositoryProvider.get(), shiftSalesRepositoryProvider.get(), sessionServiceProvider.get(), printerPoolProvider.get(), receiptServiceProvider.get(), dispatcherProvider.get());
  }

  public static ChangeShiftCashCaseFactory create(
      Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<ShiftPaymentRepository> shiftPaymentRepositoryProvider,
      Provider<UnsentEventRepository> shiftCashRepositoryProvider,
      Provider<MerchantRepository> shiftSalesRepositoryProvider,
      Provider<NotificationRegistrar> sessionServiceProvider,
      Provider<PrinterPool> printerPoolProvider,
      Provider<TimeRepository> receiptServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ChangeShiftCashCaseFactory(shiftRepositoryProvider, shiftPaymentRepositoryProvider, shiftCashRepositoryProvider, shiftSalesRepositoryProvider, sessionServiceProvider, printerPoolProvider, receiptServiceProvider, dispatcherProvider);
  }

  /**
   * get() also goes through this static method, so its argument order is the one place that must
   * match the case constructor.
   */
  public static ChangeShiftCashCase newInstance(CredentialsRepository shiftRepository,
      ShiftPaymentRepository shiftPaymentRepository, UnsentEventRepository shiftCashRepository,
      MerchantRepository shiftSalesRepository, NotificationRegistrar sessionService,
      PrinterPool printerPool, TimeRepository receiptService, CoroutineDispatcher dispatcher) {
    return new ChangeShiftCashCase(shiftRepository, shiftPaymentRepository, shiftCashRepository, shiftSalesRepository, sessionService, printerPool, receiptService, dispatcher);
  }
}
