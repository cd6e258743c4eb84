package com.valsalia.presentantion.sale.sales.view.closedshift;

import com.valsalia.domain.interactor.shift.ResetPrinterPoolCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new ClosedShiftViewModel on each get(), from the providers handed to create().
 */
public final class ClosedShiftViewModel_Factory implements Factory<ClosedShiftViewModel> {
  private final Provider<SaleRouter> routerProvider;
  private final Provider<ResetPrinterPoolCase> openCashDrawersCaseProvider;

  private ClosedShiftViewModel_Factory(Provider<SaleRouter> routerProvider, Provider<ResetPrinterPoolCase> openCashDrawersCaseProvider) {
    this.routerProvider = routerProvider;
    this.openCashDrawersCaseProvider = openCashDrawersCaseProvider;
  }

  @Override
  public ClosedShiftViewModel get() {
    return newInstance(routerProvider.get(), openCashDrawersCaseProvider.get());
  }

  public static ClosedShiftViewModel_Factory create(Provider<SaleRouter> routerProvider, Provider<ResetPrinterPoolCase> openCashDrawersCaseProvider) {
    return new ClosedShiftViewModel_Factory(routerProvider, openCashDrawersCaseProvider);
  }

  public static ClosedShiftViewModel newInstance(SaleRouter router, ResetPrinterPoolCase openCashDrawersCase) {
    return new ClosedShiftViewModel(router, openCashDrawersCase);
  }
}
