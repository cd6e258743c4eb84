/*
 * Builds RefundApiStatusViewModel instances for Dagger from six held providers. Each get call
 * draws one value from every provider and passes them, in constructor order, to newInstance, which
 * calls the view model constructor. The constructor is private, so create is the only way to
 * obtain the factory. newInstance can also be called on its own to build a view model from values
 * already at hand.
 */
package com.valsalia.presentantion.belrorio.refund;

import app.transaction.ApiRefundTransactionStateInteractor;

import com.valsalia.domain.interactor.refund.SaveRefundStateCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RefundApiStatusViewModelFactory implements Factory<RefundApiStatusViewModel> {
  /**
   * Supplies RefundFeature.Dependencies, the first view-model argument. Likewise
   * permissionProvider carries the RefundTipsRouter, presenterProvider the
   * ApiRefundTransactionStateInteractor and draftCaseProvider the
   * OpenBackOfficeUrlPaymentTypeCase.
   */
  private final Provider<RefundFeature.Dependencies> stateProvider;

  private final Provider<RefundTipsRouter> permissionProvider;

  private final Provider<ApiRefundTransactionStateInteractor> presenterProvider;

  private final Provider<SaveRefundStateCase> saveStateCaseProvider;

  private final Provider<OpenBackOfficeUrlPaymentTypeCase> draftCaseProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private RefundApiStatusViewModelFactory(Provider<RefundFeature.Dependencies> stateProvider,
      Provider<RefundTipsRouter> permissionProvider,
      Provider<ApiRefundTransactionStateInteractor> presenterProvider,
      Provider<SaveRefundStateCase> saveStateCaseProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> draftCaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.stateProvider = stateProvider;
    this.permissionProvider = permissionProvider;
    this.presenterProvider = presenterProvider;
    this.saveStateCaseProvider = saveStateCaseProvider;
    this.draftCaseProvider = draftCaseProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Every call queries each provider again and returns a new view model. Whether two view models
   * share a dependency is therefore decided by how the providers are scoped, not by this method.
   */
  @Override
  public RefundApiStatusViewModel get() {
    return newInstance(stateProvider.get(), permissionProvider.get(), presenterProvider.get(), saveStateCaseProvider.get(), draftCaseProvider.get(), scopeProvider.get());
  }

  public static RefundApiStatusViewModelFactory create(
      Provider<RefundFeature.Dependencies> stateProvider,
      Provider<RefundTipsRouter> permissionProvider,
      Provider<ApiRefundTransactionStateInteractor> presenterProvider,
      Provider<SaveRefundStateCase> saveStateCaseProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> draftCaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new RefundApiStatusViewModelFactory(stateProvider, permissionProvider, presenterProvider, saveStateCaseProvider, draftCaseProvider, scopeProvider);
  }

  /**
   * Used by get and callable directly with ready values. No argument is checked, so nulls reach
   * the RefundApiStatusViewModel constructor unchanged.
   */
  public static RefundApiStatusViewModel newInstance(RefundFeature.Dependencies state,
      RefundTipsRouter permission, ApiRefundTransactionStateInteractor presenter,
      SaveRefundStateCase saveStateCase, OpenBackOfficeUrlPaymentTypeCase draftCase,
      CoroutineScope scope) {
    return new RefundApiStatusViewModel(state, permission, presenter, saveStateCase, draftCase, scope);
  }
}
