/*
 * Dagger factory for SalePayGateSettingsViewModel, built from a Router, a PayGateGetSettingsCase,
 * a ResetApiTransactionCase and a PayGateSaveSettingsAndResumeTransactionCase. Unlike the other
 * sale payment factories here, the Router comes first in every parameter list, matching the view
 * model constructor. create() keeps the four providers, and each get() resolves them into a new
 * view model.
 */
package com.valsalia.presentantion.sale.payment.paygate;

import com.valsalia.domain.interactor.paymentsystems.apibased.ResetApiTransactionCase;
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateGetSettingsCase;
import com.valsalia.domain.interactor.paymentsystems.paygate.PayGateSaveSettingsAndResumeTransactionCase;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SalePayGateSettingsViewModelFactory implements Factory<SalePayGateSettingsViewModel> {
  private final Provider<Router> routerProvider;

  private final Provider<PayGateGetSettingsCase> payGateGetSettingsCaseProvider;

  private final Provider<ResetApiTransactionCase> resetApiTransactionCaseProvider;

  private final Provider<PayGateSaveSettingsAndResumeTransactionCase> payGateSaveSettingsAndResumeTransactionCaseProvider;

  /**
   * Private; only create() makes instances.
   */
  private SalePayGateSettingsViewModelFactory(Provider<Router> routerProvider,
      Provider<PayGateGetSettingsCase> payGateGetSettingsCaseProvider,
      Provider<ResetApiTransactionCase> resetApiTransactionCaseProvider,
      Provider<PayGateSaveSettingsAndResumeTransactionCase> payGateSaveSettingsAndResumeTransactionCaseProvider) {
    this.routerProvider = routerProvider;
    this.payGateGetSettingsCaseProvider = payGateGetSettingsCaseProvider;
    this.resetApiTransactionCaseProvider = resetApiTransactionCaseProvider;
    this.payGateSaveSettingsAndResumeTransactionCaseProvider = payGateSaveSettingsAndResumeTransactionCaseProvider;
  }

  @Override
  public SalePayGateSettingsViewModel get() {
    // Resolves the router provider first, then the three use case providers in field order, once
    // each per call; no instance is cached.
    return newInstance(routerProvider.get(), payGateGetSettingsCaseProvider.get(), resetApiTransactionCaseProvider.get(), payGateSaveSettingsAndResumeTransactionCaseProvider.get());
  }

  /**
   * Only stores the providers; none is queried until get().
   */
  public static SalePayGateSettingsViewModelFactory create(Provider<Router> routerProvider,
      Provider<PayGateGetSettingsCase> payGateGetSettingsCaseProvider,
      Provider<ResetApiTransactionCase> resetApiTransactionCaseProvider,
      Provider<PayGateSaveSettingsAndResumeTransactionCase> payGateSaveSettingsAndResumeTransactionCaseProvider) {
    return new SalePayGateSettingsViewModelFactory(routerProvider, payGateGetSettingsCaseProvider, resetApiTransactionCaseProvider, payGateSaveSettingsAndResumeTransactionCaseProvider);
  }

  /**
   * The argument order matches the view model constructor, and the four types are distinct, so a
   * mismatch fails to compile.
   */
  public static SalePayGateSettingsViewModel newInstance(Router router,
      PayGateGetSettingsCase payGateGetSettingsCase,
      ResetApiTransactionCase resetApiTransactionCase,
      PayGateSaveSettingsAndResumeTransactionCase payGateSaveSettingsAndResumeTransactionCase) {
    return new SalePayGateSettingsViewModel(router, payGateGetSettingsCase, resetApiTransactionCase, payGateSaveSettingsAndResumeTransactionCase);
  }
}
