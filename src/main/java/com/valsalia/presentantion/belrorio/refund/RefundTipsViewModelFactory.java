/*
 * Builds RefundTipsViewModel instances for Dagger from four providers: the RefundTipsRouter plus
 * GetRefundTipsCase, UpdateRefundTipsCase and CalculateRefundableTipsCase. get draws one value
 * from each provider and passes them, in that order, to newInstance, which calls the view model
 * constructor. The constructor is private, so create is the only way to obtain the factory.
 */
package com.valsalia.presentantion.belrorio.refund;

import com.valsalia.domain.interactor.refund.CalculateRefundableTipsCase;
import com.valsalia.domain.interactor.refund.GetRefundTipsCase;
import com.valsalia.domain.interactor.refund.UpdateRefundTipsCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RefundTipsViewModelFactory implements Factory<RefundTipsViewModel> {
  private final Provider<RefundTipsRouter> routerProvider;

  private final Provider<GetRefundTipsCase> getRefundTipsCaseProvider;

  private final Provider<UpdateRefundTipsCase> updateRefundTipsCaseProvider;

  private final Provider<CalculateRefundableTipsCase> calculateRefundableTipsCaseProvider;

  private RefundTipsViewModelFactory(Provider<RefundTipsRouter> routerProvider,
      Provider<GetRefundTipsCase> getRefundTipsCaseProvider,
      Provider<UpdateRefundTipsCase> updateRefundTipsCaseProvider,
      Provider<CalculateRefundableTipsCase> calculateRefundableTipsCaseProvider) {
    this.routerProvider = routerProvider;
    this.getRefundTipsCaseProvider = getRefundTipsCaseProvider;
    this.updateRefundTipsCaseProvider = updateRefundTipsCaseProvider;
    this.calculateRefundableTipsCaseProvider = calculateRefundableTipsCaseProvider;
  }

  /**
   * Each call returns a new view model and queries all four providers again. Any sharing of the
   * router or the cases across view models comes from provider scoping.
   */
  @Override
  public RefundTipsViewModel get() {
    return newInstance(routerProvider.get(), getRefundTipsCaseProvider.get(), updateRefundTipsCaseProvider.get(), calculateRefundableTipsCaseProvider.get());
  }

  public static RefundTipsViewModelFactory create(Provider<RefundTipsRouter> routerProvider,
      Provider<GetRefundTipsCase> getRefundTipsCaseProvider,
      Provider<UpdateRefundTipsCase> updateRefundTipsCaseProvider,
      Provider<CalculateRefundableTipsCase> calculateRefundableTipsCaseProvider) {
    return new RefundTipsViewModelFactory(routerProvider, getRefundTipsCaseProvider, updateRefundTipsCaseProvider, calculateRefundableTipsCaseProvider);
  }

  /**
   * Usable without providers when the four values are already at hand. No argument is checked
   * before construction.
   */
  public static RefundTipsViewModel newInstance(RefundTipsRouter router,
      GetRefundTipsCase getRefundTipsCase, UpdateRefundTipsCase updateRefundTipsCase,
      CalculateRefundableTipsCase calculateRefundableTipsCase) {
    return new RefundTipsViewModel(router, getRefundTipsCase, updateRefundTipsCase, calculateRefundableTipsCase);
  }
}
