/*
 * Sets the router field of an EditModifierFeatureFragment directly; the component passes its
 * cached ModifierEditRouter, so every fragment injected by one component shares it.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class EditModifierFeatureFragmentMembersInjector implements MembersInjector<EditModifierFeatureFragment> {
  public static void injectRouter(EditModifierFeatureFragment instance, ModifierEditRouter router) {
    instance.router = router;
  }
}
