package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.MainDorviVo;
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import supportflow.DorviVo2;

/**
 * Supplies PosLinkConfigurationFeature.Dependencies from PosLinkModule.provideDependencies, using
 * the same tg.DorviVo2 type as SettingsFactory. contextProvider supplies a MainDorviVo, not
 * a Context.
 */
public final class PosLinkDependenciesFactory implements Factory<PosLinkConfigurationFeature.Dependencies> {
  private final PosLinkModule module;

  private final Provider<MainDorviVo> contextProvider;

  private final Provider<DorviVo2> sourceProvider;

  private PosLinkDependenciesFactory(PosLinkModule module,
      Provider<MainDorviVo> contextProvider, Provider<DorviVo2> sourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public PosLinkConfigurationFeature.Dependencies get() {
    return providePosLinkDependencies(module, contextProvider.get(), sourceProvider.get());
  }

  public static PosLinkDependenciesFactory create(PosLinkModule module,
      Provider<MainDorviVo> contextProvider, Provider<DorviVo2> sourceProvider) {
    return new PosLinkDependenciesFactory(module, contextProvider, sourceProvider);
  }

  public static PosLinkConfigurationFeature.Dependencies providePosLinkDependencies(
      PosLinkModule module, MainDorviVo mainDorviVo, DorviVo2 source) {
    // A null from provideDependencies throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideDependencies(mainDorviVo, source));
  }
}
