/*
 * Supplies PosLinkConfigurationFeature.Dependencies by giving a MainDorviVo and a
 * MenuSettingsRouter to PosLinkConfigurationModule. create() captures the module and both
 * providers. Each get() resolves them, MainDorviVo first, and forwards them to the static provide
 * method. That method can also be called directly with ready values, and in both paths a null from
 * the module becomes NullPointerException rather than an injected null.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.MainDorviVo;
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.flow.settings.MenuSettingsRouter;

/**
 * Supplies PosLinkConfigurationFeature.Dependencies from PosLinkConfigurationModule.provideDependencies, using
 * the same tg.SettingsDorviVo type as SettingsFactory. contextProvider supplies a MainDorviVo, not
 * a Context.
 */
public final class PosLinkDependenciesFactory implements Factory<PosLinkConfigurationFeature.Dependencies> {
  private final PosLinkConfigurationModule module;

  private final Provider<MainDorviVo> contextProvider;

  /**
   * Named sourceProvider but typed MenuSettingsRouter; it supplies the second argument of the
   * module method.
   */
  private final Provider<MenuSettingsRouter> sourceProvider;

  private PosLinkDependenciesFactory(PosLinkConfigurationModule module,
      Provider<MainDorviVo> contextProvider, Provider<MenuSettingsRouter> sourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PosLinkConfigurationFeature.Dependencies get() {
    // Both providers are asked again on each call, so unscoped bindings give new inputs per get().
    return providePosLinkDependencies(module, contextProvider.get(), sourceProvider.get());
  }

  public static PosLinkDependenciesFactory create(PosLinkConfigurationModule module,
      Provider<MainDorviVo> contextProvider, Provider<MenuSettingsRouter> sourceProvider) {
    return new PosLinkDependenciesFactory(module, contextProvider, sourceProvider);
  }

  public static PosLinkConfigurationFeature.Dependencies providePosLinkDependencies(
      PosLinkConfigurationModule module, MainDorviVo mainDorviVo, MenuSettingsRouter source) {
    return Preconditions.checkNotNullFromProvides(module.provideDependencies(mainDorviVo, source));
  }
}
