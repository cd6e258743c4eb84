/*
 * Dagger injection helpers for CustomerReceiptsFragment: a MoneyFormatter goes into formatter and
 * PaymentTypeResources into paymentTypeResources, whatever the method and parameter names suggest.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.presentantion.core.PaymentTypeResources;

import dagger.MembersInjector;

public abstract class CustomerReceiptsFragmentMembersInjector implements MembersInjector<CustomerReceiptsFragment> {
  public static void injectSettingsService(CustomerReceiptsFragment instance,
      MoneyFormatter settingsService) {
    instance.formatter = settingsService;
  }

  public static void injectImageLoader(CustomerReceiptsFragment instance,
      PaymentTypeResources imageLoader) {
    instance.paymentTypeResources = imageLoader;
  }
}
