/*
 * Creates CustomerBonusRedeemViewModel by combining a caller-supplied customer id with two use
 * cases and a SaleRouter drawn from Dagger providers at creation time.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.interactor.customer.GetCustomerBonusToRedeemForCurrentReceiptCase;
import com.valsalia.domain.interactor.customer.RedeemCustomerBonusesCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Provider;

public final class CustomerBonusRedeemViewModelFactory {
  private final Provider<GetCustomerBonusToRedeemForCurrentReceiptCase> bonusToRedeemCase;

  private final Provider<RedeemCustomerBonusesCase> redeemCase;

  /**
   * Supplies the SaleRouter passed to each view model.
   */
  private final Provider<SaleRouter> sessionProvider;

  private CustomerBonusRedeemViewModelFactory(
      Provider<GetCustomerBonusToRedeemForCurrentReceiptCase> bonusToRedeemCase,
      Provider<RedeemCustomerBonusesCase> redeemCase, Provider<SaleRouter> sessionProvider) {
    this.bonusToRedeemCase = bonusToRedeemCase;
    this.redeemCase = redeemCase;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Static entry point for the component; the private constructor leaves this as the only way to
   * build the factory.
   */
  public static CustomerBonusRedeemViewModelFactory create(
      Provider<GetCustomerBonusToRedeemForCurrentReceiptCase> bonusToRedeemCase,
      Provider<RedeemCustomerBonusesCase> redeemCase, Provider<SaleRouter> sessionProvider) {
    return new CustomerBonusRedeemViewModelFactory(bonusToRedeemCase, redeemCase, sessionProvider);
  }

  /**
   * Builds without providers; the customer id is the last constructor argument.
   */
  public static CustomerBonusRedeemViewModel newInstance(
      GetCustomerBonusToRedeemForCurrentReceiptCase bonusToRedeemCase,
      RedeemCustomerBonusesCase redeemCase, SaleRouter saleRouter, long customerId) {
    return new CustomerBonusRedeemViewModel(bonusToRedeemCase, redeemCase, saleRouter, customerId);
  }

  public CustomerBonusRedeemViewModel createViewModel(long customerId) {
    // Java evaluates arguments left to right, so the bonus-lookup provider is queried first and
    // the router provider last, each once per view model.
    return newInstance(bonusToRedeemCase.get(), redeemCase.get(), sessionProvider.get(), customerId);
  }
}
