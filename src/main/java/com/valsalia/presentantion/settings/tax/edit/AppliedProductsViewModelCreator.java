/*
 * Builds SettingsTaxAppliedProductsViewModel instances by combining four injected providers with a
 * StateBox supplied by the caller. create() stores the providers. createViewModel() resolves each
 * provider once per call, in the order state, router, paginator, ids case. It then hands them and
 * the StateBox to newInstance, which calls the constructor in that same order. Because the
 * StateBox comes from the caller, this class is wrapped by InstanceAppliedProductsViewModelFactory
 * rather than exposed as a plain Factory.
 */
package com.valsalia.presentantion.settings.tax.edit;

import app.flow.settings.MenuSettingsRouter;

import com.valsalia.domain.interactor.settings.tax.GetProductsIdsCase;
import com.valsalia.domain.paginator.Paginator;
import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.Provider;

public final class AppliedProductsViewModelCreator {
  private final Provider<SettingsTaxAppliedProductsViewModel.Dependencies> stateProvider;

  /**
   * Supplies the MenuSettingsRouter that becomes the view model's editTax constructor argument.
   */
  private final Provider<MenuSettingsRouter> editTaxProvider;

  private final Provider<Paginator> paginatorProvider;

  private final Provider<GetProductsIdsCase> getProductsIdsCaseProvider;

  private AppliedProductsViewModelCreator(
      Provider<SettingsTaxAppliedProductsViewModel.Dependencies> stateProvider,
      Provider<MenuSettingsRouter> editTaxProvider, Provider<Paginator> paginatorProvider,
      Provider<GetProductsIdsCase> getProductsIdsCaseProvider) {
    this.stateProvider = stateProvider;
    this.editTaxProvider = editTaxProvider;
    this.paginatorProvider = paginatorProvider;
    this.getProductsIdsCaseProvider = getProductsIdsCaseProvider;
  }

  public static AppliedProductsViewModelCreator create(
      Provider<SettingsTaxAppliedProductsViewModel.Dependencies> stateProvider,
      Provider<MenuSettingsRouter> editTaxProvider, Provider<Paginator> paginatorProvider,
      Provider<GetProductsIdsCase> getProductsIdsCaseProvider) {
    return new AppliedProductsViewModelCreator(stateProvider, editTaxProvider, paginatorProvider, getProductsIdsCaseProvider);
  }

  public static SettingsTaxAppliedProductsViewModel newInstance(
      SettingsTaxAppliedProductsViewModel.Dependencies state, MenuSettingsRouter editTax,
      Paginator paginator, GetProductsIdsCase getProductsIdsCase, StateBox stateHolder) {
    return new SettingsTaxAppliedProductsViewModel(state, editTax, paginator, getProductsIdsCase, stateHolder);
  }

  /**
   * Calls get() on every provider at each invocation; whether objects are shared between view
   * models depends on those providers.
   */
  public SettingsTaxAppliedProductsViewModel createViewModel(StateBox stateHolder) {
    return newInstance(stateProvider.get(), editTaxProvider.get(), paginatorProvider.get(), getProductsIdsCaseProvider.get(), stateHolder);
  }
}
