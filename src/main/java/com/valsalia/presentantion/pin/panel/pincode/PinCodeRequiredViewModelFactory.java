/*
 * Builds PinCodeRequiredViewModel from a permission set given at call time, with only the
 * permission check case coming from a provider. createViewModel joins the two and calls
 * newInstance, which runs the constructor.
 */
package com.valsalia.presentantion.pin.panel.pincode;

import com.valsalia.domain.interactor.permission.DoesMerchantByPinCodeHavePermissionCase;

import dagger.internal.Provider;

import com.valsalia.domain.MerchantRole;

import java.util.Set;

public final class PinCodeRequiredViewModelFactory {
  private final Provider<DoesMerchantByPinCodeHavePermissionCase> permissionCaseProvider;

  private PinCodeRequiredViewModelFactory(
      Provider<DoesMerchantByPinCodeHavePermissionCase> permissionCaseProvider) {
    this.permissionCaseProvider = permissionCaseProvider;
  }

  public static PinCodeRequiredViewModelFactory create(
      Provider<DoesMerchantByPinCodeHavePermissionCase> permissionCaseProvider) {
    return new PinCodeRequiredViewModelFactory(permissionCaseProvider);
  }

  public static PinCodeRequiredViewModel newInstance(Set<? extends MerchantRole.Permission> permissions,
      DoesMerchantByPinCodeHavePermissionCase permissionCase) {
    return new PinCodeRequiredViewModel(permissions, permissionCase);
  }

  public PinCodeRequiredViewModel createViewModel(Set<? extends MerchantRole.Permission> permissions) {
    // Each call asks the provider for the case again and builds a new view model; the set is
    // passed through as is, so an empty set reaches the view model unchanged.
    return newInstance(permissions, permissionCaseProvider.get());
  }
}
