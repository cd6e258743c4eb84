/*
 * Supplies OpenShiftViewModel instances for Dagger. The five constructor dependencies are held as
 * providers, and each get resolves all of them and passes them to newInstance. No argument is
 * supplied per call, so the class implements the plain Factory interface.
 */
package com.valsalia.presentantion.sale.sales.openshift;

import com.valsalia.domain.interactor.items.GetTabEditModeCase;
import com.valsalia.domain.interactor.shift.ScheduleShiftJobCase;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import navigation.ShiftRouter;

public final class OpenShiftViewModel_Factory implements Factory<OpenShiftViewModel> {
  private final Provider<ScheduleShiftJobCase> scheduleShiftJobProvider;

  private final Provider<SaleRouter> saleRouterProvider;

  private final Provider<ShiftRouter> shiftRouterProvider;

  private final Provider<GetTabEditModeCase> getTabEditModeCaseProvider;

  /**
   * The coroutine scope comes from the graph rather than being created here, so its lifetime is
   * set by its binding.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Private, so instances come only through create.
   */
  private OpenShiftViewModel_Factory(Provider<ScheduleShiftJobCase> scheduleShiftJobProvider,
      Provider<SaleRouter> saleRouterProvider, Provider<ShiftRouter> shiftRouterProvider,
      Provider<GetTabEditModeCase> getTabEditModeCaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.scheduleShiftJobProvider = scheduleShiftJobProvider;
    this.saleRouterProvider = saleRouterProvider;
    this.shiftRouterProvider = shiftRouterProvider;
    this.getTabEditModeCaseProvider = getTabEditModeCaseProvider;
    this.scopeProvider = scopeProvider;
  }

  public static OpenShiftViewModel_Factory create(
      Provider<ScheduleShiftJobCase> scheduleShiftJobProvider,
      Provider<SaleRouter> saleRouterProvider, Provider<ShiftRouter> shiftRouterProvider,
      Provider<GetTabEditModeCase> getTabEditModeCaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new OpenShiftViewModel_Factory(scheduleShiftJobProvider, saleRouterProvider, shiftRouterProvider, getTabEditModeCaseProvider, scopeProvider);
  }

  /**
   * Usable without providers when a caller already holds the five dependencies; it only forwards
   * them to the constructor in this order.
   */
  public static OpenShiftViewModel newInstance(ScheduleShiftJobCase scheduleShiftJob,
      SaleRouter saleRouter, ShiftRouter shiftRouter, GetTabEditModeCase getTabEditModeCase,
      CoroutineScope scope) {
    return new OpenShiftViewModel(scheduleShiftJob, saleRouter, shiftRouter, getTabEditModeCase, scope);
  }

  @Override
  public OpenShiftViewModel get() {
    // Providers are resolved left to right on every call, so each view model gets whatever each
    // binding yields at that moment, fresh or shared depending on its scope.
    return newInstance(scheduleShiftJobProvider.get(), saleRouterProvider.get(), shiftRouterProvider.get(), getTabEditModeCaseProvider.get(), scopeProvider.get());
  }
}
