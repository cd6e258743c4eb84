package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.interactor.belrorio.PerformRefundCase;
import com.valsalia.domain.interactor.refund.ObserveRefundStateCase;
import com.valsalia.domain.interactor.refund.SaveRefundStateCase;
import com.valsalia.domain.interactor.refund.UpdateRefundItemQuantityCase;
import com.valsalia.domain.interactor.refund.UpdateRefundTipsCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory for RefundMainViewModel: the outliving scope, the refund case, the refund router,
 * the feature's dependencies and the draft cases. Each get() builds a new view model.
 */
public final class RefundMainViewModelFactory implements Factory<RefundMainViewModel> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PerformRefundCase> performRefundCaseProvider;

  private final Provider<RefundTipsRouter> routerProvider;

  private final Provider<RefundFeature.Dependencies> dependenciesProvider;

  private final Provider<ObserveRefundStateCase> observeRefundStateCaseProvider;

  private final Provider<SaveRefundStateCase> saveRefundStateCaseProvider;

  private final Provider<UpdateRefundTipsCase> updateRefundTipsCaseProvider;

  private final Provider<UpdateRefundItemQuantityCase> updateRefundItemQuantityCaseProvider;

  private final Provider<OpenBackOfficeUrlPaymentTypeCase> openBackOfficePaymentSettingCaseProvider;

  private RefundMainViewModelFactory(Provider<CoroutineScope> scopeProvider,
      Provider<PerformRefundCase> performRefundCaseProvider,
      Provider<RefundTipsRouter> routerProvider,
      Provider<RefundFeature.Dependencies> dependenciesProvider,
      Provider<ObserveRefundStateCase> observeRefundStateCaseProvider,
      Provider<SaveRefundStateCase> saveRefundStateCaseProvider,
      Provider<UpdateRefundTipsCase> updateRefundTipsCaseProvider,
      Provider<UpdateRefundItemQuantityCase> updateRefundItemQuantityCaseProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> openBackOfficePaymentSettingCaseProvider) {
    this.scopeProvider = scopeProvider;
    this.performRefundCaseProvider = performRefundCaseProvider;
    this.routerProvider = routerProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.observeRefundStateCaseProvider = observeRefundStateCaseProvider;
    this.saveRefundStateCaseProvider = saveRefundStateCaseProvider;
    this.updateRefundTipsCaseProvider = updateRefundTipsCaseProvider;
    this.updateRefundItemQuantityCaseProvider = updateRefundItemQuantityCaseProvider;
    this.openBackOfficePaymentSettingCaseProvider = openBackOfficePaymentSettingCaseProvider;
  }

  @Override
  public RefundMainViewModel get() {
    return newInstance(scopeProvider.get(), performRefundCaseProvider.get(), routerProvider.get(), dependenciesProvider.get(), observeRefundStateCaseProvider.get(), saveRefundStateCaseProvider.get(), updateRefundTipsCaseProvider.get(), updateRefundItemQuantityCaseProvider.get(), openBackOfficePaymentSettingCaseProvider.get());
  }

  public static RefundMainViewModelFactory create(Provider<CoroutineScope> scopeProvider,
      Provider<PerformRefundCase> performRefundCaseProvider,
      Provider<RefundTipsRouter> routerProvider,
      Provider<RefundFeature.Dependencies> dependenciesProvider,
      Provider<ObserveRefundStateCase> observeRefundStateCaseProvider,
      Provider<SaveRefundStateCase> saveRefundStateCaseProvider,
      Provider<UpdateRefundTipsCase> updateRefundTipsCaseProvider,
      Provider<UpdateRefundItemQuantityCase> updateRefundItemQuantityCaseProvider,
      Provider<OpenBackOfficeUrlPaymentTypeCase> openBackOfficePaymentSettingCaseProvider) {
    return new RefundMainViewModelFactory(scopeProvider, performRefundCaseProvider, routerProvider, dependenciesProvider, observeRefundStateCaseProvider, saveRefundStateCaseProvider, updateRefundTipsCaseProvider, updateRefundItemQuantityCaseProvider, openBackOfficePaymentSettingCaseProvider);
  }

  public static RefundMainViewModel newInstance(CoroutineScope scope,
      PerformRefundCase performRefundCase, RefundTipsRouter router,
      RefundFeature.Dependencies dependencies, ObserveRefundStateCase observeRefundStateCase,
      SaveRefundStateCase saveRefundStateCase, UpdateRefundTipsCase updateRefundTipsCase,
      UpdateRefundItemQuantityCase updateRefundItemQuantityCase,
      OpenBackOfficeUrlPaymentTypeCase openBackOfficePaymentSettingCase) {
    return new RefundMainViewModel(scope, performRefundCase, router, dependencies, observeRefundStateCase, saveRefundStateCase, updateRefundTipsCase, updateRefundItemQuantityCase, openBackOfficePaymentSettingCase);
  }
}
