/*
 * Builds RefundSplitViewModel instances for Dagger from seven providers. They supply a
 * CoroutineScope, the RefundFeature.Dependencies, the RefundTipsRouter, a PerformSplitRefundCase,
 * a GetRefundSplitDraftCase, a SaveRefundStateCase and an OpenBackOfficeUrlPaymentTypeCase. Each
 * get call draws one value from every provider in that order and passes them to newInstance, which
 * calls the view model constructor. The constructor is private, so create is the only way to
 * obtain the factory.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase;
import com.valsalia.domain.interactor.refund.GetRefundSplitDraftCase;
import com.valsalia.domain.interactor.refund.SaveRefundStateCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RefundSplitViewModelFactory implements Factory<RefundSplitViewModel> {
  /**
   * Supplies the CoroutineScope. Here it is the first constructor argument, whereas
   * RefundApiStatusViewModelFactory passes its scope last.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<RefundFeature.Dependencies> dependenciesProvider;

  private final Provider<RefundTipsRouter> routerProvider;

  private final Provider<PerformSplitRefundCase> performSplitRefundCaseProvider;

  private final Provider<GetRefundSplitDraftCase> getRefundSplitDraftCaseProvider;

  private final Provider<SaveRefundStateCase> saveRefundStateCaseProvider;

  /**
   * Carries the OpenBackOfficeUrlPaymentTypeCase, the last view-model argument, whatever its field
   * name suggests.
   */
  private final Provider<OpenBackOfficeUrlPaymentTypeCase> openBackOfficePaymentSettingCaseProvider;

  private RefundSplitViewModelFactory(Provider<CoroutineScope> scopeProvider,
      Provider<RefundFeature.Dependencies> dependenciesProvider,
      Provider<RefundTipsRouter> routerProvider,
      Provider<PerformSplitRefundCase> performSplitRefundCaseProvider,
      Provider<GetRefundSplitDraftCase> getRefundSplitDraftCaseProvider,
      Provider<SaveRefundStateCase> saveRefundStateCaseProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> openBackOfficePaymentSettingCaseProvider) {
    this.scopeProvider = scopeProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.routerProvider = routerProvider;
    this.performSplitRefundCaseProvider = performSplitRefundCaseProvider;
    this.getRefundSplitDraftCaseProvider = getRefundSplitDraftCaseProvider;
    this.saveRefundStateCaseProvider = saveRefundStateCaseProvider;
    this.openBackOfficePaymentSettingCaseProvider = openBackOfficePaymentSettingCaseProvider;
  }

  /**
   * A new view model is built per call and every provider is queried again. Any sharing of the
   * scope or of the use cases between view models comes from how those providers are scoped.
   */
  @Override
  public RefundSplitViewModel get() {
    return newInstance(scopeProvider.get(), dependenciesProvider.get(), routerProvider.get(), performSplitRefundCaseProvider.get(), getRefundSplitDraftCaseProvider.get(), saveRefundStateCaseProvider.get(), openBackOfficePaymentSettingCaseProvider.get());
  }

  /**
   * Static entry point for Dagger. It stores the seven providers without calling any of them, so
   * nothing is resolved until get runs.
   */
  public static RefundSplitViewModelFactory create(Provider<CoroutineScope> scopeProvider,
      Provider<RefundFeature.Dependencies> dependenciesProvider,
      Provider<RefundTipsRouter> routerProvider,
      Provider<PerformSplitRefundCase> performSplitRefundCaseProvider,
      Provider<GetRefundSplitDraftCase> getRefundSplitDraftCaseProvider,
      Provider<SaveRefundStateCase> saveRefundStateCaseProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> openBackOfficePaymentSettingCaseProvider) {
    return new RefundSplitViewModelFactory(scopeProvider, dependenciesProvider, routerProvider, performSplitRefundCaseProvider, getRefundSplitDraftCaseProvider, saveRefundStateCaseProvider, openBackOfficePaymentSettingCaseProvider);
  }

  /**
   * Static construction path for values already at hand. Nothing is checked, so nulls pass
   * straight to the RefundSplitViewModel constructor.
   */
  public static RefundSplitViewModel newInstance(CoroutineScope scope,
      RefundFeature.Dependencies dependencies, RefundTipsRouter router,
      PerformSplitRefundCase performSplitRefundCase, GetRefundSplitDraftCase getRefundSplitDraftCase,
      SaveRefundStateCase saveRefundStateCase,
      OpenBackOfficeUrlPaymentTypeCase openBackOfficePaymentSettingCase) {
    return new RefundSplitViewModel(scope, dependencies, router, performSplitRefundCase, getRefundSplitDraftCase, saveRefundStateCase, openBackOfficePaymentSettingCase);
  }
}
