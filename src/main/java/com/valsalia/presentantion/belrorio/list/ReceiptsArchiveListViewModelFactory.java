/*
 * Builds ReceiptsArchiveListViewModel from seven providers. create() stores them, get() reads each
 * once in declaration order, and newInstance forwards the values by position to the view model
 * constructor. The view model thus receives its paginator, permission and system services, a
 * RefundDorviVo, a CoroutineScope and two state holders from the graph.
 */
package com.valsalia.presentantion.belrorio.list;

import app.domain.permission.RefundDorviVo;
import app.search.ReceiptStateHolder;
import app.search.SearchStateHolder;

import com.valsalia.domain.paginator.Paginator;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ReceiptsArchiveListViewModelFactory implements Factory<ReceiptsArchiveListViewModel> {
  private final Provider<Paginator> paginatorProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Holds the RefundDorviVo provider; its value reaches the view model as the router argument.
   */
  private final Provider<RefundDorviVo> routerProvider;

  /**
   * The coroutine scope is injected, so the lifetime of any work launched in it follows whatever
   * scope the graph binds here.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Supplies the ReceiptStateHolder passed as state; the SearchStateHolder from actionsProvider
   * goes in as actions.
   */
  private final Provider<ReceiptStateHolder> stateProvider;

  private final Provider<SearchStateHolder> actionsProvider;

  private ReceiptsArchiveListViewModelFactory(Provider<Paginator> paginatorProvider,
      Provider<PermissionService> permissionServiceProvider,
      Provider<ISystemServices> systemServicesProvider, Provider<RefundDorviVo> routerProvider,
      Provider<CoroutineScope> scopeProvider, Provider<ReceiptStateHolder> stateProvider,
      Provider<SearchStateHolder> actionsProvider) {
    this.paginatorProvider = paginatorProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.routerProvider = routerProvider;
    this.scopeProvider = scopeProvider;
    this.stateProvider = stateProvider;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public ReceiptsArchiveListViewModel get() {
    // Every call makes a new view model with freshly requested dependencies; the argument order
    // must match newInstance's parameters.
    return newInstance(paginatorProvider.get(), permissionServiceProvider.get(), systemServicesProvider.get(), routerProvider.get(), scopeProvider.get(), stateProvider.get(), actionsProvider.get());
  }

  public static ReceiptsArchiveListViewModelFactory create(
      Provider<Paginator> paginatorProvider, Provider<PermissionService> permissionServiceProvider,
      Provider<ISystemServices> systemServicesProvider, Provider<RefundDorviVo> routerProvider,
      Provider<CoroutineScope> scopeProvider, Provider<ReceiptStateHolder> stateProvider,
      Provider<SearchStateHolder> actionsProvider) {
    return new ReceiptsArchiveListViewModelFactory(paginatorProvider, permissionServiceProvider, systemServicesProvider, routerProvider, scopeProvider, stateProvider, actionsProvider);
  }

  public static ReceiptsArchiveListViewModel newInstance(Paginator paginator,
      PermissionService permissionService, ISystemServices systemServices, RefundDorviVo router,
      CoroutineScope scope, ReceiptStateHolder state, SearchStateHolder actions) {
    return new ReceiptsArchiveListViewModel(paginator, permissionService, systemServices, router, scope, state, actions);
  }
}
