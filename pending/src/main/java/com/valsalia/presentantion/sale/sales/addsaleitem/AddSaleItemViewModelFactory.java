/*
 * Builds AddSaleItemViewModel instances from caller-given args plus five dependencies drawn from
 * providers stored at construction. createViewModel fetches each dependency at call time and hands
 * them, with the args, to the static newAddSaleItemViewModel, which invokes the constructor. The
 * private constructor leaves create as the only way to build the factory.
 */
package com.valsalia.presentantion.sale.sales.addsaleitem;

import com.valsalia.domain.interactor.items.AddSaleItemToCustomTabCase;
import com.valsalia.domain.interactor.items.ObserveSaleItemsByFilterCase;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import app.events.ValueHolder;

public final class AddSaleItemViewModelFactory {
  private final Provider<ObserveSaleItemsByFilterCase> observeItemsByFilterCaseProvider;

  private final Provider<AddSaleItemToCustomTabCase> addItemToCustomTabCaseProvider;

  private final Provider<SaleDorviVo> flowProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ValueHolder> filterProvider;

  private AddSaleItemViewModelFactory(
      Provider<ObserveSaleItemsByFilterCase> observeItemsByFilterCaseProvider,
      Provider<AddSaleItemToCustomTabCase> addItemToCustomTabCaseProvider,
      Provider<SaleDorviVo> flowProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ValueHolder> filterProvider) {
    this.observeItemsByFilterCaseProvider = observeItemsByFilterCaseProvider;
    this.addItemToCustomTabCaseProvider = addItemToCustomTabCaseProvider;
    this.flowProvider = flowProvider;
    this.scopeProvider = scopeProvider;
    this.filterProvider = filterProvider;
  }

  public static AddSaleItemViewModelFactory create(
      Provider<ObserveSaleItemsByFilterCase> observeItemsByFilterCaseProvider,
      Provider<AddSaleItemToCustomTabCase> addItemToCustomTabCaseProvider,
      Provider<SaleDorviVo> flowProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ValueHolder> filterProvider) {
    return new AddSaleItemViewModelFactory(observeItemsByFilterCaseProvider, addItemToCustomTabCaseProvider, flowProvider, scopeProvider, filterProvider);
  }

  /**
   * Needs no factory instance. Parameter order matches the view model constructor, so changing one
   * side means changing both.
   */
  public static AddSaleItemViewModel newAddSaleItemViewModel(AddSaleItemViewModel.AddSaleItemArgs args,
      ObserveSaleItemsByFilterCase observeCase, AddSaleItemToCustomTabCase addCase,
      SaleDorviVo flow, CoroutineScope scope, ValueHolder filter) {
    return new AddSaleItemViewModel(args, observeCase, addCase, flow, scope, filter);
  }

  /**
   * Calls get() on each provider per call, so whether view models share the scope, flow or filter
   * depends on each provider's binding. The args are passed through unchecked.
   */
  public AddSaleItemViewModel createViewModel(AddSaleItemViewModel.AddSaleItemArgs args) {
    return newAddSaleItemViewModel(args, observeItemsByFilterCaseProvider.get(), addItemToCustomTabCaseProvider.get(), flowProvider.get(), scopeProvider.get(), filterProvider.get());
  }
}
