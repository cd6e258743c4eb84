/*
 * Supplies EraseUserDataCase with eleven collaborators: the user-data service, a logout handler,
 * permission sync, a data eraser, the session source, the settings repository, the customer
 * display service, a service group, a set of erase listeners, a notification registrar and a
 * coroutine dispatcher. create keeps one provider for each. Every get resolves all eleven in
 * declaration order and forwards them to newInstance, which calls the constructor in that same
 * order. The factory holds no state besides the providers, so each get produces a separate case.
 */
package com.valsalia.domain.interactor.settings;

import com.valsalia.domain.cds.CustomerDisplayService;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.service.DataEraser;
import com.valsalia.domain.service.LogoutHandler;
import com.valsalia.domain.service.NotificationRegistrar;
import com.valsalia.domain.service.PermissionSyncService;
import com.valsalia.domain.service.ServiceGroup;
import com.valsalia.domain.service.SessionSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;

import userdata.UserDataService;

public final class EraseUserDataCaseFactory implements Factory<EraseUserDataCase> {
  private final Provider<UserDataService> userDataServiceProvider;

  private final Provider<LogoutHandler> logoutHandlerProvider;

  private final Provider<PermissionSyncService> permissionSyncServiceProvider;

  private final Provider<DataEraser> dataEraserProvider;

  private final Provider<SessionSource> sessionSourceProvider;

  /**
   * Yields the SettingsRepository, which fills the sixth constructor slot.
   */
  private final Provider<SettingsRepository> printerSettingsRepositoryProvider;

  private final Provider<CustomerDisplayService> customerDisplayProvider;

  private final Provider<ServiceGroup> serviceGroupProvider;

  /**
   * This is a raw Set provider, so the compiler does not check what the set holds, and any Set
   * binding compiles here. newInstance passes the set on as onUserDataEraseListeners in the ninth
   * slot.
   */
  private final Provider<Set> setProvider;

  /**
   * Yields the NotificationRegistrar for the tenth slot. RemoveCustomerDisplayCaseFactory and
   * RemovePrinterSettingsesCaseFactory draw on the same type.
   */
  private final Provider<NotificationRegistrar> notificationRegistrarProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get runs. A null
   * provider only fails at that point.
   */
  private EraseUserDataCaseFactory(Provider<UserDataService> userDataServiceProvider,
      Provider<LogoutHandler> logoutHandlerProvider,
      Provider<PermissionSyncService> permissionSyncServiceProvider,
      Provider<DataEraser> dataEraserProvider, Provider<SessionSource> sessionSourceProvider,
      Provider<SettingsRepository> printerSettingsRepositoryProvider,
      Provider<CustomerDisplayService> customerDisplayProvider,
      Provider<ServiceGroup> serviceGroupProvider,
      Provider<Set> setProvider,
      Provider<NotificationRegistrar> notificationRegistrarProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.userDataServiceProvider = userDataServiceProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.permissionSyncServiceProvider = permissionSyncServiceProvider;
    this.dataEraserProvider = dataEraserProvider;
    this.sessionSourceProvider = sessionSourceProvider;
    this.printerSettingsRepositoryProvider = printerSettingsRepositoryProvider;
    this.customerDisplayProvider = customerDisplayProvider;
    this.serviceGroupProvider = serviceGroupProvider;
    this.setProvider = setProvider;
    this.notificationRegistrarProvider = notificationRegistrarProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EraseUserDataCase get() {
    // Because arguments are evaluated left to right, the set provider is asked after the service
    // group and before the registrar. An exception from any provider stops the build before the
    // constructor runs.
    return newInstance(userDataServiceProvider.get(), logoutHandlerProvider.get(), permissionSyncServiceProvider.get(), dataEraserProvider.get(), sessionSourceProvider.get(), printerSettingsRepositoryProvider.get(), customerDisplayProvider.get(), serviceGroupProvider.get(), setProvider.get(), notificationRegistrarProvider.get(), dispatcherProvider.get());
  }

  public static EraseUserDataCaseFactory create(Provider<UserDataService> userDataServiceProvider,
      Provider<LogoutHandler> logoutHandlerProvider,
      Provider<PermissionSyncService> permissionSyncServiceProvider,
      Provider<DataEraser> dataEraserProvider, Provider<SessionSource> sessionSourceProvider,
      Provider<SettingsRepository> printerSettingsRepositoryProvider,
      Provider<CustomerDisplayService> customerDisplayProvider,
      Provider<ServiceGroup> serviceGroupProvider,
      Provider<Set> setProvider,
      Provider<NotificationRegistrar> notificationRegistrarProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new EraseUserDataCaseFactory(userDataServiceProvider, logoutHandlerProvider, permissionSyncServiceProvider, dataEraserProvider, sessionSourceProvider, printerSettingsRepositoryProvider, customerDisplayProvider, serviceGroupProvider, setProvider, notificationRegistrarProvider, dispatcherProvider);
  }

  /**
   * The arguments reach the constructor in exactly this order. Because Set is raw, passing any set
   * here compiles, so the caller alone decides what the listener set contains.
   */
  public static EraseUserDataCase newInstance(UserDataService userDataService,
      LogoutHandler logoutHandler, PermissionSyncService permissionSyncService,
      DataEraser dataEraser, SessionSource sessionSource,
      SettingsRepository printerSettingsRepository,
      CustomerDisplayService customerDisplayService, ServiceGroup serviceGroup,
      Set onUserDataEraseListeners,
      NotificationRegistrar notificationRegistrar, CoroutineDispatcher dispatcher) {
    return new EraseUserDataCase(userDataService, logoutHandler, permissionSyncService, dataEraser, sessionSource, printerSettingsRepository, customerDisplayService, serviceGroup, onUserDataEraseListeners, notificationRegistrar, dispatcher);
  }
}
