/*
 * Assigns dependencies into fields of an AndroidApplication through static methods, one per field,
 * each storing its argument directly with no check. The class is abstract and declares no instance
 * members, so it is used only through these static calls. No method depends on another, so the
 * calls may come in any order, and calling one again overwrites the earlier value.
 */
package com.valsalia;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.domain.service.NotificationRegistrar;
import com.valsalia.domain.service.ProductCacheService;
import com.valsalia.presentantion.core.AppStatusHolder;
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentBluetoothNotifier;
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector;

import dagger.MembersInjector;

import java.util.Set;

public abstract class AndroidApplicationMembersInjector implements MembersInjector<AndroidApplication> {
  /**
   * The Set parameter is raw, so elements of any type pass into the field unchecked.
   */
  public static void injectAnalyticsServices(AndroidApplication instance, Set analyticsServices) {
    instance.analyticsServices = analyticsServices;
  }

  public static void injectAnalyticsResources(AndroidApplication instance, Set analyticsResources) {
    instance.analyticsResources = analyticsResources;
  }

  public static void injectNotificationRegistrar(AndroidApplication instance,
      NotificationRegistrar notificationRegistrar) {
    instance.notificationRegistrar = notificationRegistrar;
  }

  public static void injectProductSyncService(AndroidApplication instance,
      ProductCacheService productSyncService) {
    instance.productSyncService = productSyncService;
  }

  /**
   * The field written is viewFactory, matching the parameter rather than the method name.
   */
  public static void injectViewModelFactory(AndroidApplication instance,
      ViewModelProvider.Factory viewFactory) {
    instance.viewFactory = viewFactory;
  }

  public static void injectStatusService(AndroidApplication instance, AppStatusHolder statusService) {
    instance.statusService = statusService;
  }

  public static void injectBluetoothNotifier(AndroidApplication instance,
      ValsaliaPaymentBluetoothNotifier valsaliaPaymentBluetoothNotifier) {
    instance.valsaliaPaymentBluetoothNotifier = valsaliaPaymentBluetoothNotifier;
  }

  public static void injectEagerConnector(AndroidApplication instance,
      ValsaliaPaymentEagerConnector valsaliaPaymentEagerConnector) {
    instance.valsaliaPaymentEagerConnector = valsaliaPaymentEagerConnector;
  }
}
