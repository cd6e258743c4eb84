/*
 * Builds EditModifierViewModel instances from caller-supplied feature dependencies plus five
 * values pulled from providers at creation time. The static create only stores the providers; the
 * instance create calls get on each provider and then newInstance, which runs the constructor.
 * Because providers are read on every call, cached ones such as the component's router and value
 * holder are shared across view models, while uncached ones such as the save and delete cases are
 * new each time.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import app.events.ValueHolder;

import com.valsalia.domain.interactor.tradeitems.DeleteModifiersCase;
import com.valsalia.domain.interactor.tradeitems.SaveModifierCase;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditModifierViewModelCreator {
  private final Provider<SaveModifierCase> saveModifierCaseProvider;

  private final Provider<DeleteModifiersCase> deleteModifiersCaseProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ValueHolder> valueHolderProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private EditModifierViewModelCreator(Provider<SaveModifierCase> saveModifierCaseProvider,
      Provider<DeleteModifiersCase> deleteModifiersCaseProvider, Provider<Router> routerProvider,
      Provider<ValueHolder> valueHolderProvider, Provider<CoroutineScope> scopeProvider) {
    this.saveModifierCaseProvider = saveModifierCaseProvider;
    this.deleteModifiersCaseProvider = deleteModifiersCaseProvider;
    this.routerProvider = routerProvider;
    this.valueHolderProvider = valueHolderProvider;
    this.scopeProvider = scopeProvider;
  }

  // Providers are read left to right on every call, so a failing provider, such as one whose
  // mediator returns null, stops creation before the constructor runs.
  public EditModifierViewModel create(EditModifierFeature.Dependencies dependencies) {
    return newInstance(dependencies, saveModifierCaseProvider.get(), deleteModifiersCaseProvider.get(), routerProvider.get(), valueHolderProvider.get(), scopeProvider.get());
  }

  public static EditModifierViewModelCreator create(
      Provider<SaveModifierCase> saveModifierCaseProvider,
      Provider<DeleteModifiersCase> deleteModifiersCaseProvider, Provider<Router> routerProvider,
      Provider<ValueHolder> valueHolderProvider, Provider<CoroutineScope> scopeProvider) {
    return new EditModifierViewModelCreator(saveModifierCaseProvider, deleteModifiersCaseProvider, routerProvider, valueHolderProvider, scopeProvider);
  }

  // Builds directly from ready values and touches no provider, so nothing is cached or shared
  // here.
  public static EditModifierViewModel newInstance(EditModifierFeature.Dependencies dependencies,
      SaveModifierCase saveModifierCase, DeleteModifiersCase deleteModifiersCase, Router router,
      ValueHolder valueHolder, CoroutineScope coroutineScope) {
    return new EditModifierViewModel(dependencies, saveModifierCase, deleteModifiersCase, router, valueHolder, coroutineScope);
  }
}
