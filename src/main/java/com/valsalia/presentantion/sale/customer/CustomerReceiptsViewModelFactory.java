/*
 * Dagger Factory for CustomerReceiptsViewModel that needs no per-call input: get() pulls a
 * SaleRouter, Paginator, ISystemServices and ValueHolder from providers and passes them to the
 * constructor in that order.
 */
package com.valsalia.presentantion.sale.customer;

import com.valsalia.domain.paginator.Paginator;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.events.ValueHolder;

public final class CustomerReceiptsViewModelFactory implements Factory<CustomerReceiptsViewModel> {
  private final Provider<SaleRouter> saleRouterProvider;

  private final Provider<Paginator> paginatorProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Here the ValueHolder comes from a provider, whereas the receipt-detail factory takes it as a
   * per-call argument.
   */
  private final Provider<ValueHolder> filterDependencyProvider;

  private CustomerReceiptsViewModelFactory(Provider<SaleRouter> saleRouterProvider,
      Provider<Paginator> paginatorProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<ValueHolder> filterDependencyProvider) {
    this.saleRouterProvider = saleRouterProvider;
    this.paginatorProvider = paginatorProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.filterDependencyProvider = filterDependencyProvider;
  }

  public static CustomerReceiptsViewModelFactory create(
      Provider<SaleRouter> saleRouterProvider, Provider<Paginator> paginatorProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<ValueHolder> filterDependencyProvider) {
    // The private constructor makes this the single way to build the factory.
    return new CustomerReceiptsViewModelFactory(saleRouterProvider, paginatorProvider, systemServicesProvider, filterDependencyProvider);
  }

  public static CustomerReceiptsViewModel newInstance(SaleRouter saleRouter, Paginator paginator,
      ISystemServices systemServices, ValueHolder filterDependency) {
    return new CustomerReceiptsViewModel(saleRouter, paginator, systemServices, filterDependency);
  }

  @Override
  public CustomerReceiptsViewModel get() {
    // Each get() runs every provider's get() once, left to right, and newInstance always
    // constructs, so every call returns a newly built view model.
    return newInstance(saleRouterProvider.get(), paginatorProvider.get(), systemServicesProvider.get(), filterDependencyProvider.get());
  }
}
