/*
 * Builds EnqueueTestPrintingCase instances for Dagger from ten dependencies: a printer factory, a
 * renderer factory, localized strings, a formatter, the credentials, merchant, owner-profile and
 * time repositories, a receipt image generator and a coroutine dispatcher. create stores one
 * provider per dependency. get then pulls a value from each provider and hands them to
 * newInstance, which calls the case constructor in the same fixed order. The factory caches
 * nothing, so every get call asks all ten providers again and builds a new case. Whether the
 * dependencies themselves are shared depends on how each provider is bound.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.printer.ReceiptImageGenerator;
import com.valsalia.domain.printer.PrinterFactory;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.LocalizedStringsProvider;
import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.printer.RendererFactory;

public final class EnqueueTestPrintingCaseFactory implements Factory<EnqueueTestPrintingCase> {
  private final Provider<PrinterFactory> printerFactoryProvider;

  /**
   * Holds a RendererFactory, which is passed second, right after the printer factory, in each
   * constructor call below.
   */
  private final Provider<RendererFactory> testPrintingProvider;

  private final Provider<LocalizedStringsProvider> localizedStringsProvider;

  /**
   * Yields a FormatterParser, which fills the fourth slot of the case constructor.
   */
  private final Provider<FormatterParser> paymentSystemServiceProvider;

  private final Provider<CredentialsRepository> settingsRepositoryProvider;

  private final Provider<MerchantRepository> paymentInfoRepositoryProvider;

  private final Provider<OwnerProfileRepository> printerRepositoryProvider;

  private final Provider<ReceiptImageGenerator> printerServiceProvider;

  /**
   * Yields a TimeRepository, which fills the ninth slot, just before the dispatcher.
   */
  private final Provider<TimeRepository> bluetoothRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * The constructor is private, so construction goes only through create. No argument is checked
   * for null here, so a null provider shows up as a NullPointerException only when get runs.
   */
  private EnqueueTestPrintingCaseFactory(Provider<PrinterFactory> printerFactoryProvider,
      Provider<RendererFactory> testPrintingProvider,
      Provider<LocalizedStringsProvider> localizedStringsProvider,
      Provider<FormatterParser> paymentSystemServiceProvider,
      Provider<CredentialsRepository> settingsRepositoryProvider,
      Provider<MerchantRepository> paymentInfoRepositoryProvider,
      Provider<OwnerProfileRepository> printerRepositoryProvider,
      Provider<ReceiptImageGenerator> printerServiceProvider,
      Provider<TimeRepository> bluetoothRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.printerFactoryProvider = printerFactoryProvider;
    this.testPrintingProvider = testPrintingProvider;
    this.localizedStringsProvider = localizedStringsProvider;
    this.paymentSystemServiceProvider = paymentSystemServiceProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.paymentInfoRepositoryProvider = paymentInfoRepositoryProvider;
    this.printerRepositoryProvider = printerRepositoryProvider;
    this.printerServiceProvider = printerServiceProvider;
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnqueueTestPrintingCase get() {
    // Java evaluates these arguments left to right, so the providers are queried in declaration
    // order. If one throws, the providers after it are never asked and no case is built.
    return newInstance(printerFactoryProvider.get(), testPrintingProvider.get(),
        localizedStringsProvider.get(), paymentSystemServiceProvider.get(),
        settingsRepositoryProvider.get(), paymentInfoRepositoryProvider.get(),
        printerRepositoryProvider.get(), printerServiceProvider.get(),
        bluetoothRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static EnqueueTestPrintingCaseFactory create(
      Provider<PrinterFactory> printerFactoryProvider,
      Provider<RendererFactory> testPrintingProvider,
      Provider<LocalizedStringsProvider> localizedStringsProvider,
      Provider<FormatterParser> paymentSystemServiceProvider,
      Provider<CredentialsRepository> settingsRepositoryProvider,
      Provider<MerchantRepository> paymentInfoRepositoryProvider,
      Provider<OwnerProfileRepository> printerRepositoryProvider,
      Provider<ReceiptImageGenerator> printerServiceProvider,
      Provider<TimeRepository> bluetoothRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new EnqueueTestPrintingCaseFactory(printerFactoryProvider, testPrintingProvider,
        localizedStringsProvider, paymentSystemServiceProvider, settingsRepositoryProvider,
        paymentInfoRepositoryProvider, printerRepositoryProvider, printerServiceProvider,
        bluetoothRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the case directly from ready values without going through providers. The parameters are
   * positional, so any change to the case constructor's order must be mirrored here, in get and in
   * create.
   */
  public static EnqueueTestPrintingCase newInstance(PrinterFactory printerFactory,
      RendererFactory testPrinting, LocalizedStringsProvider localizedStringsProvider,
      FormatterParser paymentSystemService, CredentialsRepository settingsRepository,
      MerchantRepository paymentInfoRepository, OwnerProfileRepository printerRepository,
      ReceiptImageGenerator printerService, TimeRepository bluetoothRepository,
      CoroutineDispatcher dispatcher) {
    return new EnqueueTestPrintingCase(printerFactory, testPrinting, localizedStringsProvider,
        paymentSystemService, settingsRepository, paymentInfoRepository, printerRepository,
        printerService, bluetoothRepository, dispatcher);
  }
}
