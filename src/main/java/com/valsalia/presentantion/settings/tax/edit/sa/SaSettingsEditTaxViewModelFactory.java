/*
 * Dagger factory for SaSettingsEditTaxViewModel that takes no caller-supplied arguments, because
 * every constructor input comes from one of eight providers. get() resolves all eight in field
 * order and passes them to newInstance, which calls the constructor in that same order. The non-SA
 * edit view model is built through a creator that takes a StateBox. This one has no StateBox
 * parameter and instead receives an apply-tax use case and a LabelFormatter.
 */
package com.valsalia.presentantion.settings.tax.edit.sa;

import com.valsalia.domain.interactor.settings.tax.GetTaxAppliedProductsIdsCase;
import com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCase;
import com.valsalia.domain.interactor.settings.tax.SaveTaxSettingsCase;
import com.valsalia.domain.interactor.tradeitems.ApplyTaxForProductUnderEditingCase;
import com.valsalia.presentantion.settings.tax.edit.TaxAppliedProductsDependencies;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import domain.LabelFormatter;

public final class SaSettingsEditTaxViewModelFactory implements Factory<SaSettingsEditTaxViewModel> {
  /**
   * Supplies the view model's Dependencies object; SaEditTaxStateFactory is one Factory of this
   * type, deriving it through TaxEditMappers.
   */
  private final Provider<SaSettingsEditTaxViewModel.Dependencies> viewModelStateProvider;

  private final Provider<GetTaxAppliedProductsIdsCase> getTaxAppliedIdsCaseProvider;

  private final Provider<SaveTaxSettingsCase> saveTaxCaseProvider;

  private final Provider<RemoveTaxSettingsesCase> removeTaxCaseProvider;

  /**
   * Supplies the TaxAppliedProductsDependencies passed as the editTax constructor argument.
   * TaxEditStateFactory, one Factory of this type, returns a new object on each get().
   */
  private final Provider<TaxAppliedProductsDependencies> editTaxProvider;

  /**
   * Only this SA view model receives an ApplyTaxForProductUnderEditingCase; neither of the other
   * two view model builders in this package takes one.
   */
  private final Provider<ApplyTaxForProductUnderEditingCase> applyTaxCaseProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Supplies the LabelFormatter that becomes the constructor's coordinator argument; the SA
   * fragment injector sets a LabelFormatter on the fragment separately.
   */
  private final Provider<LabelFormatter> coordinatorProvider;

  private SaSettingsEditTaxViewModelFactory(
      Provider<SaSettingsEditTaxViewModel.Dependencies> viewModelStateProvider,
      Provider<GetTaxAppliedProductsIdsCase> getTaxAppliedIdsCaseProvider,
      Provider<SaveTaxSettingsCase> saveTaxCaseProvider,
      Provider<RemoveTaxSettingsesCase> removeTaxCaseProvider,
      Provider<TaxAppliedProductsDependencies> editTaxProvider,
      Provider<ApplyTaxForProductUnderEditingCase> applyTaxCaseProvider,
      Provider<CoroutineScope> scopeProvider, Provider<LabelFormatter> coordinatorProvider) {
    this.viewModelStateProvider = viewModelStateProvider;
    this.getTaxAppliedIdsCaseProvider = getTaxAppliedIdsCaseProvider;
    this.saveTaxCaseProvider = saveTaxCaseProvider;
    this.removeTaxCaseProvider = removeTaxCaseProvider;
    this.editTaxProvider = editTaxProvider;
    this.applyTaxCaseProvider = applyTaxCaseProvider;
    this.scopeProvider = scopeProvider;
    this.coordinatorProvider = coordinatorProvider;
  }

  /**
   * Builds a new view model on every call, running each provider's get() in turn, so it holds
   * whatever those providers return at that moment.
   */
  @Override
  public SaSettingsEditTaxViewModel get() {
    return newInstance(viewModelStateProvider.get(), getTaxAppliedIdsCaseProvider.get(), saveTaxCaseProvider.get(), removeTaxCaseProvider.get(), editTaxProvider.get(), applyTaxCaseProvider.get(), scopeProvider.get(), coordinatorProvider.get());
  }

  public static SaSettingsEditTaxViewModelFactory create(
      Provider<SaSettingsEditTaxViewModel.Dependencies> viewModelStateProvider,
      Provider<GetTaxAppliedProductsIdsCase> getTaxAppliedIdsCaseProvider,
      Provider<SaveTaxSettingsCase> saveTaxCaseProvider,
      Provider<RemoveTaxSettingsesCase> removeTaxCaseProvider,
      Provider<TaxAppliedProductsDependencies> editTaxProvider,
      Provider<ApplyTaxForProductUnderEditingCase> applyTaxCaseProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<LabelFormatter> coordinatorProvider) {
    return new SaSettingsEditTaxViewModelFactory(viewModelStateProvider, getTaxAppliedIdsCaseProvider, saveTaxCaseProvider, removeTaxCaseProvider, editTaxProvider, applyTaxCaseProvider, scopeProvider, coordinatorProvider);
  }

  /**
   * Lets generated code build the view model from already resolved values; parameter order mirrors
   * both the constructor and the order in which get() resolves providers.
   */
  public static SaSettingsEditTaxViewModel newInstance(
      SaSettingsEditTaxViewModel.Dependencies viewModelState,
      GetTaxAppliedProductsIdsCase getTaxAppliedIdsCase, SaveTaxSettingsCase saveTaxCase,
      RemoveTaxSettingsesCase removeTaxCase, TaxAppliedProductsDependencies editTax,
      ApplyTaxForProductUnderEditingCase applyTaxCase, CoroutineScope scope,
      LabelFormatter coordinator) {
    return new SaSettingsEditTaxViewModel(viewModelState, getTaxAppliedIdsCase, saveTaxCase, removeTaxCase, editTax, applyTaxCase, scope, coordinator);
  }
}
