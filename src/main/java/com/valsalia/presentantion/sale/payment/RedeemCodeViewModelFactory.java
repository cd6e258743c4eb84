/*
 * Dagger factory for RedeemCodeViewModel: it stores providers for a RedeemRewardCodeCase, a
 * FlowSource, a ValueHolder and a BaseRouter, and each get() resolves them and builds the view
 * model via newInstance(). Apart from the reward code use case, it takes the same three kinds of
 * dependency as RedeemCodeScanViewModelFactory.
 */
package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.interactor.rewards.RedeemRewardCodeCase;
import com.valsalia.presentantion.router.BaseRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.data.flow.FlowSource;
import app.events.ValueHolder;

public final class RedeemCodeViewModelFactory implements Factory<RedeemCodeViewModel> {
  private final Provider<RedeemRewardCodeCase> useCaseProvider;

  private final Provider<FlowSource> resourceProvider;

  private final Provider<ValueHolder> errorHandlerProvider;

  private final Provider<BaseRouter> routerProvider;

  private RedeemCodeViewModelFactory(Provider<RedeemRewardCodeCase> useCaseProvider,
      Provider<FlowSource> resourceProvider,
      Provider<ValueHolder> errorHandlerProvider,
      Provider<BaseRouter> routerProvider) {
    this.useCaseProvider = useCaseProvider;
    this.resourceProvider = resourceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public RedeemCodeViewModel get() {
    // Resolves the four providers in field order, one call each, and returns a fresh view model;
    // nothing is cached.
    return newInstance(useCaseProvider.get(), resourceProvider.get(), errorHandlerProvider.get(), routerProvider.get());
  }

  public static RedeemCodeViewModelFactory create(Provider<RedeemRewardCodeCase> useCaseProvider,
      Provider<FlowSource> resourceProvider,
      Provider<ValueHolder> errorHandlerProvider,
      Provider<BaseRouter> routerProvider) {
    return new RedeemCodeViewModelFactory(useCaseProvider, resourceProvider, errorHandlerProvider, routerProvider);
  }

  /**
   * Use this when the dependencies are already at hand; the parameter order mirrors the view model
   * constructor.
   */
  public static RedeemCodeViewModel newInstance(RedeemRewardCodeCase useCase,
      FlowSource resource, ValueHolder errorHandler, BaseRouter router) {
    return new RedeemCodeViewModel(useCase, resource, errorHandler, router);
  }
}
