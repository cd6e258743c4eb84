/*
 * Static setters that place four dependencies into AddTipFragment's fields: the view model
 * factory, a formatter-parser service, a payment method formatter and a permission manager. Each
 * is a plain assignment, so call order does not matter and a null argument is stored unchanged.
 */
package com.valsalia.presentantion.sale.payment.tips;

import com.valsalia.domain.service.FormatterParser;
import com.valsalia.permission.PermissionManager;
import com.valsalia.presentantion.core.PaymentMethodFormatter;

import dagger.MembersInjector;

public abstract class AddTipFragmentInjector implements MembersInjector<AddTipFragment> {
  public static void injectViewModelFactory(AddTipFragment instance,
      AddTipViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectService(AddTipFragment instance, FormatterParser service) {
    instance.service = service;
  }

  public static void injectErrorHandler(AddTipFragment instance, PaymentMethodFormatter errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectPermissionManager(AddTipFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
