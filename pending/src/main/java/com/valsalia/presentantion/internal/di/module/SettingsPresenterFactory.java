/*
 * Yields BrowserDependencies, not a presenter, from SettingsModule.provideBrowserDependencies.
 * create keeps the module with a MenuSettingsRouter provider and a MenuRouter provider. get()
 * resolves both per call and forwards them through the static provideSettingsPresenter.
 */
package com.valsalia.presentantion.internal.di.module;

import app.flow.settings.MenuSettingsRouter;

import com.valsalia.presentantion.settings.BrowserDependencies;
import com.valsalia.presentantion.settings.view.MenuRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsPresenterFactory implements Factory<BrowserDependencies> {
  private final SettingsModule module;

  /**
   * settingsProvider supplies the MenuSettingsRouter and viewProvider the MenuRouter, and they are
   * passed to the module in that order.
   */
  private final Provider<MenuSettingsRouter> settingsProvider;

  private final Provider<MenuRouter> viewProvider;

  private SettingsPresenterFactory(
      SettingsModule module,
      Provider<MenuSettingsRouter> settingsProvider,
      Provider<MenuRouter> viewProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.viewProvider = viewProvider;
  }

  public static SettingsPresenterFactory create(
      SettingsModule module,
      Provider<MenuSettingsRouter> settingsProvider,
      Provider<MenuRouter> viewProvider) {
    return new SettingsPresenterFactory(module, settingsProvider, viewProvider);
  }

  public static BrowserDependencies provideSettingsPresenter(
      SettingsModule instance,
      MenuSettingsRouter menuSettingsRouter,
      MenuRouter menuRouter) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
    // BrowserDependencies returned from here is never null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideBrowserDependencies(menuSettingsRouter, menuRouter));
  }

  @Override
  public BrowserDependencies get() {
    return provideSettingsPresenter(module, settingsProvider.get(), viewProvider.get());
  }
}
