/*
 * Builds RefundQuantityViewModel objects that need a variant ID known only at call time, alongside
 * four injected collaborators. It implements no Dagger Factory and has no argument-free get.
 * Instead, createViewModel takes the ID and fetches the rest from providers.
 * RefundQuantityViewModelFactoryImpl exposes it through the RefundQuantityViewModel.Factory
 * interface.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.interactor.refund.CalculateRefundableQuantityCase;
import com.valsalia.domain.interactor.refund.GetRefundItemQuantityCase;
import com.valsalia.domain.interactor.refund.UpdateRefundItemQuantityCase;

import dagger.internal.Provider;

public final class RefundQuantityViewModelFactory {
  private final Provider<RefundTipsRouter> permissionProvider;

  private final Provider<GetRefundItemQuantityCase> getItemQuantityProvider;

  private final Provider<CalculateRefundableQuantityCase> calculateQuantityProvider;

  private final Provider<UpdateRefundItemQuantityCase> updateQuantityProvider;

  private RefundQuantityViewModelFactory(Provider<RefundTipsRouter> permissionProvider,
      Provider<GetRefundItemQuantityCase> getItemQuantityProvider,
      Provider<CalculateRefundableQuantityCase> calculateQuantityProvider,
      Provider<UpdateRefundItemQuantityCase> updateQuantityProvider) {
    this.permissionProvider = permissionProvider;
    this.getItemQuantityProvider = getItemQuantityProvider;
    this.calculateQuantityProvider = calculateQuantityProvider;
    this.updateQuantityProvider = updateQuantityProvider;
  }

  /**
   * The ID is passed through unchanged as the first constructor argument, so 42 yields a view
   * model for variant 42. All four providers are queried again on every call.
   */
  public RefundQuantityViewModel createViewModel(long variantID) {
    return newInstance(variantID, permissionProvider.get(), getItemQuantityProvider.get(), calculateQuantityProvider.get(), updateQuantityProvider.get());
  }

  public static RefundQuantityViewModelFactory create(
      Provider<RefundTipsRouter> permissionProvider,
      Provider<GetRefundItemQuantityCase> getItemQuantityProvider,
      Provider<CalculateRefundableQuantityCase> calculateQuantityProvider,
      Provider<UpdateRefundItemQuantityCase> updateQuantityProvider) {
    return new RefundQuantityViewModelFactory(permissionProvider, getItemQuantityProvider, calculateQuantityProvider, updateQuantityProvider);
  }

  /**
   * Static path that skips the providers. The argument order matches the view model constructor,
   * with variantID first.
   */
  public static RefundQuantityViewModel newInstance(long variantID, RefundTipsRouter permission,
      GetRefundItemQuantityCase getItemQuantity,
      CalculateRefundableQuantityCase calculateQuantity,
      UpdateRefundItemQuantityCase updateQuantity) {
    return new RefundQuantityViewModel(variantID, permission, getItemQuantity, calculateQuantity, updateQuantity);
  }
}
