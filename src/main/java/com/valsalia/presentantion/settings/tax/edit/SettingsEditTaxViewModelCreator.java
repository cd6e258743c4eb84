/*
 * Creates SettingsEditTaxViewModel instances from seven injected providers plus a StateBox passed
 * in by the caller. createViewModel() calls get() on each provider in this order: tax, router,
 * applied-ids case, save case, remove case, applied-products dependencies, coroutine scope. It
 * then passes the results and the StateBox to newInstance, which invokes the constructor in the
 * same argument order. InstanceSettingsEditTaxViewModelFactory wraps this class so consumers only
 * call create(StateBox).
 */
package com.valsalia.presentantion.settings.tax.edit;

import app.flow.settings.MenuSettingsRouter;

import com.valsalia.domain.Tax;
import com.valsalia.domain.interactor.settings.tax.GetTaxAppliedProductsIdsCase;
import com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCase;
import com.valsalia.domain.interactor.settings.tax.SaveTaxSettingsCase;
import com.valsalia.presentantion.core.state.holder.StateBox;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsEditTaxViewModelCreator {
  /**
   * Resolved anew on every createViewModel call, so the view model receives whatever Tax the
   * provider returns at that moment.
   */
  private final Provider<Tax> taxProvider;

  /**
   * Supplies the MenuSettingsRouter that becomes the view model's editTax constructor argument.
   */
  private final Provider<MenuSettingsRouter> editTaxProvider;

  private final Provider<GetTaxAppliedProductsIdsCase> appliedIdsCaseProvider;

  private final Provider<SaveTaxSettingsCase> saveTaxCaseProvider;

  private final Provider<RemoveTaxSettingsesCase> removeTaxCaseProvider;

  /**
   * The applied-products state factory also consumes this type. Whether both view models see one
   * instance depends on how this provider is bound; TaxEditStateFactory, for one, returns a new
   * object per get().
   */
  private final Provider<TaxAppliedProductsDependencies> taxEditStateProvider;

  /**
   * Supplies the CoroutineScope passed straight into the view model constructor.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private SettingsEditTaxViewModelCreator(Provider<Tax> taxProvider,
      Provider<MenuSettingsRouter> editTaxProvider,
      Provider<GetTaxAppliedProductsIdsCase> appliedIdsCaseProvider,
      Provider<SaveTaxSettingsCase> saveTaxCaseProvider,
      Provider<RemoveTaxSettingsesCase> removeTaxCaseProvider,
      Provider<TaxAppliedProductsDependencies> taxEditStateProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.taxProvider = taxProvider;
    this.editTaxProvider = editTaxProvider;
    this.appliedIdsCaseProvider = appliedIdsCaseProvider;
    this.saveTaxCaseProvider = saveTaxCaseProvider;
    this.removeTaxCaseProvider = removeTaxCaseProvider;
    this.taxEditStateProvider = taxEditStateProvider;
    this.scopeProvider = scopeProvider;
  }

  public static SettingsEditTaxViewModelCreator create(Provider<Tax> taxProvider,
      Provider<MenuSettingsRouter> editTaxProvider,
      Provider<GetTaxAppliedProductsIdsCase> appliedIdsCaseProvider,
      Provider<SaveTaxSettingsCase> saveTaxCaseProvider,
      Provider<RemoveTaxSettingsesCase> removeTaxCaseProvider,
      Provider<TaxAppliedProductsDependencies> taxEditStateProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SettingsEditTaxViewModelCreator(taxProvider, editTaxProvider, appliedIdsCaseProvider, saveTaxCaseProvider, removeTaxCaseProvider, taxEditStateProvider, scopeProvider);
  }

  /**
   * Static so callers already holding resolved values can build the view model without providers;
   * the StateBox is last, matching the constructor.
   */
  public static SettingsEditTaxViewModel newInstance(Tax tax, MenuSettingsRouter editTax,
      GetTaxAppliedProductsIdsCase appliedIdsCase, SaveTaxSettingsCase saveTaxCase,
      RemoveTaxSettingsesCase removeTaxCase, TaxAppliedProductsDependencies taxEditState,
      CoroutineScope scope, StateBox stateHolder) {
    return new SettingsEditTaxViewModel(tax, editTax, appliedIdsCase, saveTaxCase, removeTaxCase, taxEditState, scope, stateHolder);
  }

  /**
   * Nothing here checks the StateBox, so a null one reaches the constructor unchanged.
   */
  public SettingsEditTaxViewModel createViewModel(StateBox stateHolder) {
    return newInstance(taxProvider.get(), editTaxProvider.get(), appliedIdsCaseProvider.get(), saveTaxCaseProvider.get(), removeTaxCaseProvider.get(), taxEditStateProvider.get(), scopeProvider.get(), stateHolder);
  }
}
