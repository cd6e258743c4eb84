/*
 * Assigns an AddTipFragment's four dependencies by direct field writes, one static method per
 * field, so the fragment's fields must be reachable from this package.
 */
package com.valsalia.presentantion.sale.payment.tips;

import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.permission.PermissionManager;
import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class AddTipFragmentMembersInjector implements MembersInjector {
  /**
   * Stores the AddTipViewModelFactory in the factory field.
   */
  public static void injectViewModelFactory(AddTipFragment instance,
      AddTipViewModel.AddTipViewModelFactory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  /**
   * Stores the MoneyFormatter in formatterParser.
   */
  public static void injectSessionService(AddTipFragment instance,
      MoneyFormatter formatterParser) {
    instance.formatterParser = formatterParser;
  }

  /**
   * Stores the PaymentTypeResources in dialogHelper.
   */
  public static void injectErrorHandler(AddTipFragment instance,
      PaymentTypeResources dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }

  public static void injectPermissionManager(AddTipFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
