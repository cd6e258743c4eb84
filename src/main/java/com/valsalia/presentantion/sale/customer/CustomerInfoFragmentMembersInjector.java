/*
 * Dagger member-injection helpers for CustomerInfoFragment; the LookupTables value lands in
 * countryProvider and the MoneyFormatter in formatterParser, whatever the method names say.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.service.LookupTables;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

public abstract class CustomerInfoFragmentMembersInjector implements MembersInjector<CustomerInfoFragment> {
  public static void injectReceiptService(CustomerInfoFragment instance,
      LookupTables receiptService) {
    instance.countryProvider = receiptService;
  }

  public static void injectViewModelFactory(CustomerInfoFragment instance,
      CustomerInfoViewModel.Factory viewModelFactory) {
    // The fragment receives the nested Factory interface, so it supplies only a customer id when
    // it builds its view model.
    instance.factory = viewModelFactory;
  }

  public static void injectSettingsService(CustomerInfoFragment instance,
      MoneyFormatter settingsService) {
    instance.formatterParser = settingsService;
  }
}
