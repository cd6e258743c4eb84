/*
 * Builds PrinterErrorsViewModel instances for the Dagger graph. create() stores five providers,
 * and each get() pulls one value from every provider and passes them by position to newInstance,
 * which calls the view model constructor. newInstance can also be called directly with ready-made
 * dependencies, which bypasses the providers.
 */
package com.valsalia.presentantion.printer.errors;

import app.di.factories.ConnectPrinterUseCase;
import app.di.factories.DisconnectPrinterUseCase;
import app.di.factories.ObserveActivePrintersUseCase;
import app.di.factories.ObservePrintersUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterErrorsViewModelFactory implements Factory<PrinterErrorsViewModel> {
  /**
   * Holds the ObservePrintersUseCase provider, which feeds the first constructor argument.
   */
  private final Provider<ObservePrintersUseCase> configProvider;

  private final Provider<ObserveActivePrintersUseCase> statusMonitorProvider;

  private final Provider<ConnectPrinterUseCase> connectionProvider;

  /**
   * Supplies the DisconnectPrinterUseCase, which reaches the view model as the fourth argument,
   * named analytics in newInstance.
   */
  private final Provider<DisconnectPrinterUseCase> analyticsProvider;

  private final Provider<AnalyticsQueueErrorProcessor> errorProcessorProvider;

  /**
   * Private, so instances come only from create(); it only stores the providers and resolves
   * nothing until get().
   */
  private PrinterErrorsViewModelFactory(Provider<ObservePrintersUseCase> configProvider,
      Provider<ObserveActivePrintersUseCase> statusMonitorProvider,
      Provider<ConnectPrinterUseCase> connectionProvider,
      Provider<DisconnectPrinterUseCase> analyticsProvider,
      Provider<AnalyticsQueueErrorProcessor> errorProcessorProvider) {
    this.configProvider = configProvider;
    this.statusMonitorProvider = statusMonitorProvider;
    this.connectionProvider = connectionProvider;
    this.analyticsProvider = analyticsProvider;
    this.errorProcessorProvider = errorProcessorProvider;
  }

  @Override
  public PrinterErrorsViewModel get() {
    // Providers are read in field order on every call, so each call returns a new view model;
    // whether the dependencies themselves are shared depends on how each provider is bound.
    return newInstance(configProvider.get(), statusMonitorProvider.get(), connectionProvider.get(), analyticsProvider.get(), errorProcessorProvider.get());
  }

  public static PrinterErrorsViewModelFactory create(
      Provider<ObservePrintersUseCase> configProvider,
      Provider<ObserveActivePrintersUseCase> statusMonitorProvider,
      Provider<ConnectPrinterUseCase> connectionProvider,
      Provider<DisconnectPrinterUseCase> analyticsProvider,
      Provider<AnalyticsQueueErrorProcessor> errorProcessorProvider) {
    return new PrinterErrorsViewModelFactory(configProvider, statusMonitorProvider, connectionProvider, analyticsProvider, errorProcessorProvider);
  }

  public static PrinterErrorsViewModel newInstance(ObservePrintersUseCase configuration,
      ObserveActivePrintersUseCase statusMonitor, ConnectPrinterUseCase connection,
      DisconnectPrinterUseCase analytics, AnalyticsQueueErrorProcessor errorProcessor) {
    return new PrinterErrorsViewModel(configuration, statusMonitor, connection, analytics, errorProcessor);
  }
}
