/*
 * Builds EditModifierOptionsViewModel instances from caller-supplied dependencies and the Router.
 * The Router is read from its provider on each create, so with the component's cached router every
 * options view model shares one instance.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import com.valsalia.presentantion.router.Router;

import dagger.internal.Provider;

/**
 * Creates instance of {@link EditModifierOptionsViewModel}.
 */
public final class ModifierEditViewModelCreator {
  private final Provider<Router> routerProvider;

  private ModifierEditViewModelCreator(Provider<Router> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static ModifierEditViewModelCreator create(Provider<Router> routerProvider) {
    return new ModifierEditViewModelCreator(routerProvider);
  }

  public static EditModifierOptionsViewModel newInstance(EditModifierOptionsViewModel.Dependencies dependencies,
      Router router) {
    return new EditModifierOptionsViewModel(dependencies, router);
  }

  public EditModifierOptionsViewModel create(EditModifierOptionsViewModel.Dependencies dependencies) {
    return newInstance(dependencies, routerProvider.get());
  }
}
