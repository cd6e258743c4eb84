package com.valsalia.presentantion.printer.errors;

import app.di.factories.ConnectPrinterUseCase;
import app.di.factories.DisconnectPrinterUseCase;
import app.di.factories.ObserveActivePrintersUseCase;
import app.di.factories.ObservePrintersUseCase;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new PrinterErrorsViewModel on each get(), from the providers handed to create().
 */
public final class PrinterErrorsViewModel_Factory implements Factory<PrinterErrorsViewModel> {
  private final Provider<ObservePrintersUseCase> observePrinterQueuesProvider;
  private final Provider<ObserveActivePrintersUseCase> observePrinterTaskErrorsProvider;
  private final Provider<ConnectPrinterUseCase> retryPrinterQueueProvider;
  private final Provider<DisconnectPrinterUseCase> clearPrinterQueueProvider;
  private final Provider<AnalyticsQueueErrorProcessor> analyticsProcessorProvider;

  private PrinterErrorsViewModel_Factory(Provider<ObservePrintersUseCase> observePrinterQueuesProvider, Provider<ObserveActivePrintersUseCase> observePrinterTaskErrorsProvider, Provider<ConnectPrinterUseCase> retryPrinterQueueProvider, Provider<DisconnectPrinterUseCase> clearPrinterQueueProvider, Provider<AnalyticsQueueErrorProcessor> analyticsProcessorProvider) {
    this.observePrinterQueuesProvider = observePrinterQueuesProvider;
    this.observePrinterTaskErrorsProvider = observePrinterTaskErrorsProvider;
    this.retryPrinterQueueProvider = retryPrinterQueueProvider;
    this.clearPrinterQueueProvider = clearPrinterQueueProvider;
    this.analyticsProcessorProvider = analyticsProcessorProvider;
  }

  @Override
  public PrinterErrorsViewModel get() {
    return newInstance(observePrinterQueuesProvider.get(), observePrinterTaskErrorsProvider.get(), retryPrinterQueueProvider.get(), clearPrinterQueueProvider.get(), analyticsProcessorProvider.get());
  }

  public static PrinterErrorsViewModel_Factory create(Provider<ObservePrintersUseCase> observePrinterQueuesProvider, Provider<ObserveActivePrintersUseCase> observePrinterTaskErrorsProvider, Provider<ConnectPrinterUseCase> retryPrinterQueueProvider, Provider<DisconnectPrinterUseCase> clearPrinterQueueProvider, Provider<AnalyticsQueueErrorProcessor> analyticsProcessorProvider) {
    return new PrinterErrorsViewModel_Factory(observePrinterQueuesProvider, observePrinterTaskErrorsProvider, retryPrinterQueueProvider, clearPrinterQueueProvider, analyticsProcessorProvider);
  }

  public static PrinterErrorsViewModel newInstance(ObservePrintersUseCase observePrinterQueues, ObserveActivePrintersUseCase observePrinterTaskErrors, ConnectPrinterUseCase retryPrinterQueue, DisconnectPrinterUseCase clearPrinterQueue, AnalyticsQueueErrorProcessor analyticsProcessor) {
    return new PrinterErrorsViewModel(observePrinterQueues, observePrinterTaskErrors, retryPrinterQueue, clearPrinterQueue, analyticsProcessor);
  }
}
