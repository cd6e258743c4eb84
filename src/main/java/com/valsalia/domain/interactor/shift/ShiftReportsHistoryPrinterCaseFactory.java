/*
 * Supplies ShiftReportsHistoryPrinterCase instances to Dagger by resolving eight providers and
 * passing the results to the case constructor. create stores the providers, get pulls one value
 * from each, and newInstance does the construction. The dependencies include a printer pool, a
 * renderer factory, a localized strings provider, a formatter parser and a coroutine dispatcher.
 * How they are used is decided by the case, not here. Nothing is cached, so each get builds a new
 * case.
 */
package com.valsalia.domain.interactor.shift;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.LocalizedStringsProvider;
import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.printer.RendererFactory;

/**
 * The suppression covers the whole class, so unchecked, raw-type or cast warnings introduced by
 * later edits here will not be reported.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ShiftReportsHistoryPrinterCaseFactory implements Factory<ShiftReportsHistoryPrinterCase> {
  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<CredentialsRepository> shiftRepositoryProvider;

  private final Provider<RendererFactory> reportGeneratorProvider;

  private final Provider<OwnerProfileRepository> shiftSettingsRepositoryProvider;

  private final Provider<LocalizedStringsProvider> receiptPrintServiceProvider;

  private final Provider<FormatterParser> shiftReportServiceProvider;

  private final Provider<TimeRepository> unitOfWorkProvider;

  // The dispatcher is resolved like any other dependency; this factory does not choose or switch
  // threads itself.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // Stores the eight providers without calling them, so no dependency is created until get runs.
  private ShiftReportsHistoryPrinterCaseFactory(Provider<PrinterPool> printerPoolProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<RendererFactory> reportGeneratorProvider,
      Provider<OwnerProfileRepository> shiftSettingsRepositoryProvider,
      Provider<LocalizedStringsProvider> receiptPrintServiceProvider,
      Provider<FormatterParser> shiftReportServiceProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.printerPoolProvider = printerPoolProvider;
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.reportGeneratorProvider = reportGeneratorProvider;
    this.shiftSettingsRepositoryProvider = shiftSettingsRepositoryProvider;
    this.receiptPrintServiceProvider = receiptPrintServiceProvider;
    this.shiftReportServiceProvider = shiftReportServiceProvider;
    this.unitOfWorkProvider = unitOfWorkProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ShiftReportsHistoryPrinterCase get() {
    // Each newInstance parameter has a distinct type. If the provider order here drifted from the
    // signature, the call would fail to compile rather than pass a value into the wrong slot.
    return newInstance(printerPoolProvider.get(), shiftRepositoryProvider.get(), reportGeneratorProvider.get(), shiftSettingsRepositoryProvider.get(), receiptPrintServiceProvider.get(), shiftReportServiceProvider.get(), unitOfWorkProvider.get(), dispatcherProvider.get());
  }

  // Only public way to obtain the factory. It wraps the providers and resolves none of them.
  public static ShiftReportsHistoryPrinterCaseFactory create(
      Provider<PrinterPool> printerPoolProvider,
      Provider<CredentialsRepository> shiftRepositoryProvider,
      Provider<RendererFactory> reportGeneratorProvider,
      Provider<OwnerProfileRepository> shiftSettingsRepositoryProvider,
      Provider<LocalizedStringsProvider> receiptPrintServiceProvider,
      Provider<FormatterParser> shiftReportServiceProvider,
      Provider<TimeRepository> unitOfWorkProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ShiftReportsHistoryPrinterCaseFactory(printerPoolProvider, shiftRepositoryProvider, reportGeneratorProvider, shiftSettingsRepositoryProvider, receiptPrintServiceProvider, shiftReportServiceProvider, unitOfWorkProvider, dispatcherProvider);
  }

  // Builds the case from ready-made values. When a dependency is added or removed, keep this
  // parameter list and the case constructor's in the same order.
  public static ShiftReportsHistoryPrinterCase newInstance(PrinterPool printerPool,
      CredentialsRepository shiftRepository, RendererFactory reportGenerator,
      OwnerProfileRepository shiftSettingsRepository,
      LocalizedStringsProvider receiptPrintService, FormatterParser shiftReportService,
      TimeRepository unitOfWork, CoroutineDispatcher dispatcher) {
    return new ShiftReportsHistoryPrinterCase(printerPool, shiftRepository, reportGenerator, shiftSettingsRepository, receiptPrintService, shiftReportService, unitOfWork, dispatcher);
  }
}
