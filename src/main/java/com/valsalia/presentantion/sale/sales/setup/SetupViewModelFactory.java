/*
 * Produces SetupViewModel objects from five providers: cases that enable and disable tab edit
 * mode, a SaleDorviVo, a coroutine scope and a ValueHolder. get resolves all five on each call,
 * and newInstance constructs the view model with them in that same order.
 */
package com.valsalia.presentantion.sale.sales.setup;

import com.valsalia.domain.interactor.items.DisableTabEditModeCase;
import com.valsalia.domain.interactor.items.EnableTabEditModeCase;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import app.events.ValueHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SetupViewModelFactory implements Factory<SetupViewModel> {
  private final Provider<EnableTabEditModeCase> enableTabEditModeCaseProvider;

  private final Provider<DisableTabEditModeCase> disableTabEditModeCaseProvider;

  private final Provider<SaleDorviVo> saleDorviVoProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Supplies the ValueHolder that newInstance passes as its last argument, under the parameter
   * name lastSearchedText.
   */
  private final Provider<ValueHolder> valueHolderProvider;

  private SetupViewModelFactory(Provider<EnableTabEditModeCase> enableTabEditModeCaseProvider,
      Provider<DisableTabEditModeCase> disableTabEditModeCaseProvider,
      Provider<SaleDorviVo> saleDorviVoProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<ValueHolder> valueHolderProvider) {
    this.enableTabEditModeCaseProvider = enableTabEditModeCaseProvider;
    this.disableTabEditModeCaseProvider = disableTabEditModeCaseProvider;
    this.saleDorviVoProvider = saleDorviVoProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.valueHolderProvider = valueHolderProvider;
  }

  @Override
  public SetupViewModel get() {
    // The providers are queried in field order, and every call results in a new SetupViewModel.
    return newInstance(enableTabEditModeCaseProvider.get(), disableTabEditModeCaseProvider.get(), saleDorviVoProvider.get(), coroutineScopeProvider.get(), valueHolderProvider.get());
  }

  public static SetupViewModelFactory create(
      Provider<EnableTabEditModeCase> enableTabEditModeCaseProvider,
      Provider<DisableTabEditModeCase> disableTabEditModeCaseProvider,
      Provider<SaleDorviVo> saleDorviVoProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ValueHolder> valueHolderProvider) {
    // The private constructor makes this the only public way to build the factory.
    return new SetupViewModelFactory(enableTabEditModeCaseProvider, disableTabEditModeCaseProvider, saleDorviVoProvider, coroutineScopeProvider, valueHolderProvider);
  }

  /**
   * Direct construction path that bypasses the providers. All five arguments go straight to the
   * SetupViewModel constructor in the order received, with no checks.
   */
  public static SetupViewModel newInstance(EnableTabEditModeCase enableTabEditModeCase,
      DisableTabEditModeCase disableTabEditModeCase, SaleDorviVo saleDorviVo,
      CoroutineScope coroutineScope, ValueHolder lastSearchedText) {
    return new SetupViewModel(enableTabEditModeCase, disableTabEditModeCase, saleDorviVo, coroutineScope, lastSearchedText);
  }
}
