/*
 * Supplies ModifiersViewModel instances from five providers: the search use case,
 * TradeItemsDorviVo, the delete use case, a ValueHolder and a CoroutineScope. create stores them
 * without reading them. get reads each once and passes them through newInstance to the constructor
 * in the same order, by position. The ValueHolder provider's type matches
 * ModifiersProvidesFactory, and the resulting view model's type matches what
 * ModifiersViewModelProvidesFactory turns into a ViewModel.
 */
package com.valsalia.presentantion.tradeitems.modifiers;

import com.valsalia.domain.interactor.tradeitems.DeleteModifiersCase;
import com.valsalia.domain.interactor.tradeitems.SearchTradeItemsUseCase;

import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.events.ValueHolder;

import kotlinx.coroutines.CoroutineScope;

public final class ModifiersViewModelFactory implements Factory<ModifiersViewModel> {
  private final Provider<SearchTradeItemsUseCase> modifiersInteractorProvider;

  private final Provider<TradeItemsDorviVo> flowProvider;

  private final Provider<DeleteModifiersCase> deleteModifiersProvider;

  private final Provider<ValueHolder> repositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private ModifiersViewModelFactory(Provider<SearchTradeItemsUseCase> modifiersInteractorProvider,
      Provider<TradeItemsDorviVo> flowProvider,
      Provider<DeleteModifiersCase> deleteModifiersProvider,
      Provider<ValueHolder> repositoryProvider, Provider<CoroutineScope> scopeProvider) {
    this.modifiersInteractorProvider = modifiersInteractorProvider;
    this.flowProvider = flowProvider;
    this.deleteModifiersProvider = deleteModifiersProvider;
    this.repositoryProvider = repositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  public static ModifiersViewModelFactory create(
      Provider<SearchTradeItemsUseCase> modifiersInteractorProvider,
      Provider<TradeItemsDorviVo> flowProvider,
      Provider<DeleteModifiersCase> deleteModifiersProvider,
      Provider<ValueHolder> repositoryProvider, Provider<CoroutineScope> scopeProvider) {
    return new ModifiersViewModelFactory(modifiersInteractorProvider, flowProvider, deleteModifiersProvider, repositoryProvider, scopeProvider);
  }

  /**
   * Takes the dependencies directly, so a caller can build the view model without providers; no
   * null checks are made.
   */
  public static ModifiersViewModel newInstance(SearchTradeItemsUseCase modifiersInteractor,
      TradeItemsDorviVo valsaliaFlow, DeleteModifiersCase deleteAllModifiers,
      ValueHolder repository, CoroutineScope scope) {
    return new ModifiersViewModel(modifiersInteractor, valsaliaFlow, deleteAllModifiers, repository, scope);
  }

  /**
   * When ModifiersProvidesFactory supplies the ValueHolder, each get here triggers a new
   * createModel call on the module.
   */
  @Override
  public ModifiersViewModel get() {
    return newInstance(modifiersInteractorProvider.get(), flowProvider.get(), deleteModifiersProvider.get(), repositoryProvider.get(), scopeProvider.get());
  }
}
