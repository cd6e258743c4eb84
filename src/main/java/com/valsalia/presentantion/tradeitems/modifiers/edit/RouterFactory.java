/*
 * Produces the Router by passing the ModifierEditRouter to the module's provideRouter. get reads
 * the edit router provider on each call, and a null return from the module fails in
 * checkNotNullFromProvides. Caching is not done here; the component wraps this factory in
 * DoubleCheck so one Router exists per component.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import com.valsalia.presentantion.router.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RouterFactory implements Factory<Router> {
  private final ModifiersEditModule modifiersEditModule;

  private final Provider<ModifierEditRouter> modifierEditRouterProvider;

  private RouterFactory(ModifiersEditModule modifiersEditModule,
      Provider<ModifierEditRouter> modifierEditRouterProvider) {
    this.modifiersEditModule = modifiersEditModule;
    this.modifierEditRouterProvider = modifierEditRouterProvider;
  }

  @Override
  public Router get() {
    return provideRouter(modifiersEditModule, modifierEditRouterProvider.get());
  }

  public static RouterFactory create(ModifiersEditModule modifiersEditModule,
      Provider<ModifierEditRouter> modifierEditRouterProvider) {
    return new RouterFactory(modifiersEditModule, modifierEditRouterProvider);
  }

  public static Router provideRouter(ModifiersEditModule modifiersEditModule,
      ModifierEditRouter modifierEditRouter) {
    return Preconditions.checkNotNullFromProvides(modifiersEditModule.provideRouter(modifierEditRouter));
  }
}
