package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.service.MoneyFormatter;

import dagger.MembersInjector;

public abstract class CustomerBonusRedeemFragmentMembersInjector implements MembersInjector<CustomerBonusRedeemFragment> {
  public static void injectViewModelFactory(CustomerBonusRedeemFragment instance,
      CustomerBonusRedeemViewModel.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  /**
   * A MoneyFormatter fills parser; the type selects the field, not the parameter name.
   */
  public static void injectPermissionService(CustomerBonusRedeemFragment instance,
      MoneyFormatter permissionService) {
    instance.parser = permissionService;
  }
}
