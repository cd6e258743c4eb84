/*
 * Assembles ObserveEditPrinterScreenDataCase for Dagger from seven providers: settings and owner
 * profile repositories, device info, system services, an ItemLoader, an
 * ObserveKitchenCategoriesCase and a CoroutineDispatcher. create only stores them. Each get
 * resolves all seven once, in constructor order, and passes the values through newInstance to the
 * constructor. Every call yields a new case, and because the kitchen-categories dependency is
 * itself a use case obtained from a provider on each call, whether it is shared between
 * screen-data cases depends on that provider.
 */
package com.valsalia.domain.interactor.settings;

import app.printing2.ItemLoader;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObserveEditPrinterScreenDataCaseFactory implements Factory<ObserveEditPrinterScreenDataCase> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<OwnerProfileRepository> ownerRepositoryProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<ItemLoader> itemLoaderProvider;

  /**
   * Supplies the ObserveKitchenCategoriesCase, a nested use case passed as the sixth constructor
   * argument.
   */
  private final Provider<ObserveKitchenCategoriesCase> observeKitchenCategoriesCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private, reached only via create. None of the seven providers is checked, so a null one goes
   * unnoticed until get calls it.
   */
  private ObserveEditPrinterScreenDataCaseFactory(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<OwnerProfileRepository> ownerRepositoryProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<ItemLoader> itemLoaderProvider,
      Provider<ObserveKitchenCategoriesCase> observeKitchenCategoriesCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.ownerRepositoryProvider = ownerRepositoryProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.itemLoaderProvider = itemLoaderProvider;
    this.observeKitchenCategoriesCaseProvider = observeKitchenCategoriesCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveEditPrinterScreenDataCase get() {
    // Java evaluates these arguments left to right, so providers are resolved settings, owner,
    // device info, system services, item loader, kitchen categories, then dispatcher.
    return newInstance(
        settingsRepositoryProvider.get(),
        ownerRepositoryProvider.get(),
        deviceInfoProvider.get(),
        systemServicesProvider.get(),
        itemLoaderProvider.get(),
        observeKitchenCategoriesCaseProvider.get(),
        dispatcherProvider.get());
  }

  /**
   * The parameter order here must match the constructor above because values are passed
   * positionally; all seven types differ, so a swap fails to compile.
   */
  public static ObserveEditPrinterScreenDataCaseFactory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<OwnerProfileRepository> ownerRepositoryProvider,
      Provider<DeviceInfo> deviceInfoProvider, Provider<ISystemServices> systemServicesProvider,
      Provider<ItemLoader> itemLoaderProvider,
      Provider<ObserveKitchenCategoriesCase> observeKitchenCategoriesCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveEditPrinterScreenDataCaseFactory(settingsRepositoryProvider, ownerRepositoryProvider, deviceInfoProvider, systemServicesProvider, itemLoaderProvider, observeKitchenCategoriesCaseProvider, dispatcherProvider);
  }

  /**
   * Builds the screen-data case from ready dependencies, bypassing providers; tests or manual
   * wiring can use it with any implementations of these types.
   */
  public static ObserveEditPrinterScreenDataCase newInstance(
      SettingsRepository settingsRepository, OwnerProfileRepository ownerRepository,
      DeviceInfo deviceInfo, ISystemServices systemServices, ItemLoader itemLoader,
      ObserveKitchenCategoriesCase observeKitchenCategoriesCase, CoroutineDispatcher dispatcher) {
    return new ObserveEditPrinterScreenDataCase(settingsRepository, ownerRepository, deviceInfo, systemServices, itemLoader, observeKitchenCategoriesCase, dispatcher);
  }
}
