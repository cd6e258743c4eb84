/*
 * Supplies BrowserDependencies by giving a DorviVo2 and a SettingsDorviVo to a SettingsModule
 * method. The private constructor leaves create() as the entry point. get() resolves the DorviVo2
 * first, then the SettingsDorviVo, and calls the static provide method, where a null module result
 * throws NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.settings.BrowserDependencies;
import com.valsalia.presentantion.settings.view.SettingsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import supportflow.DorviVo2;

/**
 * Supplies BrowserDependencies from SettingsModule.provideBrowserDependencies. The DorviVo2 here is
 * tg.DorviVo2, not the hg type that RefundFactory takes. Both providers are resolved again on
 * every get().
 */
public final class SettingsFactory implements Factory<BrowserDependencies> {
  private final SettingsModule module;

  /**
   * Named sourceProvider; it yields the supportflow DorviVo2 imported above, the same type
   * RefundFactory takes.
   */
  private final Provider<DorviVo2> sourceProvider;

  /**
   * Yields the SettingsDorviVo passed second to the module.
   */
  private final Provider<SettingsDorviVo> viewProvider;

  private SettingsFactory(SettingsModule module, Provider<DorviVo2> sourceProvider,
      Provider<SettingsDorviVo> viewProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public BrowserDependencies get() {
    return provideSettings(module, sourceProvider.get(), viewProvider.get());
  }

  public static SettingsFactory create(SettingsModule module,
      Provider<DorviVo2> sourceProvider, Provider<SettingsDorviVo> viewProvider) {
    return new SettingsFactory(module, sourceProvider, viewProvider);
  }

  public static BrowserDependencies provideSettings(SettingsModule module, DorviVo2 source,
      SettingsDorviVo settingsDorviVo) {
    return Preconditions.checkNotNullFromProvides(module.provideBrowserDependencies(source, settingsDorviVo));
  }
}
