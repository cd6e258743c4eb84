/*
 * Assembles RemovePrinterSettingsesCase from the settings repository, a notification registrar, a
 * printer pool and a coroutine dispatcher. Each get resolves the four providers in that order and
 * hands them to newInstance, so every call yields a new case.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.service.NotificationRegistrar;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RemovePrinterSettingsesCaseFactory implements Factory<RemovePrinterSettingsesCase> {
  /**
   * Yields the SettingsRepository, the first constructor argument.
   */
  private final Provider<SettingsRepository> printerSettingsRepositoryProvider;

  /**
   * Yields a NotificationRegistrar for the second slot; RemoveCustomerDisplayCaseFactory passes
   * the same type third.
   */
  private final Provider<NotificationRegistrar> deviceServiceProvider;

  /**
   * Yields the PrinterPool, the third constructor argument.
   */
  private final Provider<PrinterPool> printerPoolProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private RemovePrinterSettingsesCaseFactory(
      Provider<SettingsRepository> printerSettingsRepositoryProvider,
      Provider<NotificationRegistrar> deviceServiceProvider,
      Provider<PrinterPool> printerPoolProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.printerSettingsRepositoryProvider = printerSettingsRepositoryProvider;
    this.deviceServiceProvider = deviceServiceProvider;
    this.printerPoolProvider = printerPoolProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RemovePrinterSettingsesCase get() {
    // Arguments resolve left to right, so the printer pool is requested only after the repository
    // and the registrar succeed.
    return newInstance(printerSettingsRepositoryProvider.get(), deviceServiceProvider.get(), printerPoolProvider.get(), dispatcherProvider.get());
  }

  public static RemovePrinterSettingsesCaseFactory create(
      Provider<SettingsRepository> printerSettingsRepositoryProvider,
      Provider<NotificationRegistrar> deviceServiceProvider,
      Provider<PrinterPool> printerPoolProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RemovePrinterSettingsesCaseFactory(printerSettingsRepositoryProvider, deviceServiceProvider, printerPoolProvider, dispatcherProvider);
  }

  /**
   * The order must match the RemovePrinterSettingsesCase constructor: repository, registrar, pool,
   * then dispatcher.
   */
  public static RemovePrinterSettingsesCase newInstance(
      SettingsRepository printerSettingsRepository, NotificationRegistrar deviceService,
      PrinterPool printerPool, CoroutineDispatcher dispatcher) {
    return new RemovePrinterSettingsesCase(printerSettingsRepository, deviceService, printerPool, dispatcher);
  }
}
