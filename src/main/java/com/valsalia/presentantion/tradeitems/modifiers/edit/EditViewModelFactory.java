/*
 * Declares the component's public surface: the view model factory source inherited from
 * ViewModelFactoryProvider, plus one injection method per screen type that fills that object's
 * fields from the graph.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import di.ViewModelFactoryProvider;

/**
 * Injection targets of the modifier edit screens.
 */
public interface EditViewModelFactory extends ViewModelFactoryProvider {

  void injectOptionsView(OptionsView optionsView);

  void injectEditModifierFeatureFragment(EditModifierFeatureFragment editModifierFeatureFragment);

  void injectEditModifierFragment(EditModifierFragment editModifierFragment);

  void injectEditModifierOptionFragment(EditModifierOptionFragment editModifierOptionFragment);
}
