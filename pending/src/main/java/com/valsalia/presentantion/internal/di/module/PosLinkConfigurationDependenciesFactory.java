/*
 * Produces PosLinkConfigurationFeature.Dependencies from PosLinkModule.provideDependencies. create
 * captures the module and two providers. Each get() resolves both and passes them to the static
 * provideDependencies, which can also take values directly.
 */
package com.valsalia.presentantion.internal.di.module;

import app.flow.settings.MenuSettingsRouter;

import com.valsalia.presentantion.MainDorviVo;
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * providerA supplies the MainDorviVo and providerB the MenuSettingsRouter. The module combines
 * them into the feature's Dependencies.
 */
public final class PosLinkConfigurationDependenciesFactory implements Factory<PosLinkConfigurationFeature.Dependencies> {
  private final PosLinkModule module;

  private final Provider<MainDorviVo> providerA;

  private final Provider<MenuSettingsRouter> providerB;

  private PosLinkConfigurationDependenciesFactory(
      PosLinkModule module,
      Provider<MainDorviVo> providerA,
      Provider<MenuSettingsRouter> providerB) {
    this.module = module;
    this.providerA = providerA;
    this.providerB = providerB;
  }

  public static PosLinkConfigurationDependenciesFactory create(
      PosLinkModule module,
      Provider<MainDorviVo> providerA,
      Provider<MenuSettingsRouter> providerB) {
    return new PosLinkConfigurationDependenciesFactory(module, providerA, providerB);
  }

  public static PosLinkConfigurationFeature.Dependencies provideDependencies(
      PosLinkModule instance,
      MainDorviVo appNavigation,
      MenuSettingsRouter menuSettingsRouter) {
    // The MainDorviVo arrives under the parameter name appNavigation. A null result from the
    // module ends in NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDependencies(appNavigation, menuSettingsRouter));
  }

  @Override
  public PosLinkConfigurationFeature.Dependencies get() {
    // Each call resolves providerA before providerB and keeps no result, so any reuse of the
    // dependencies object depends on the module and the providers.
    return provideDependencies(module, providerA.get(), providerB.get());
  }
}
