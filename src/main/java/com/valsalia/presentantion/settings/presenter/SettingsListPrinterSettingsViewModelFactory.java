/*
 * Creates SettingsListPrinterSettingsViewModel instances for Dagger from six providers. create()
 * stores them, and get() resolves all six on each call, casts each value to its constructor type
 * and builds a new view model through newInstance().
 */
package com.valsalia.presentantion.settings.presenter;

import com.valsalia.domain.interactor.main.ObserverSettingsAndCredentialsCase;
import com.valsalia.domain.interactor.settings.ObservePrinterSettingsesCase;
import com.valsalia.domain.interactor.settings.RemovePrinterSettingsesCase;

import app.flow.settings.MenuSettingsRouter;

import com.valsalia.presentantion.settings.view.SettingsDorviVo;
import com.valsalia.presentantion.settings.viewmodel.SettingsListPrinterSettingsViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsListPrinterSettingsViewModelFactory implements Factory<SettingsListPrinterSettingsViewModel> {
   /**
    * Supplies the MenuSettingsRouter passed first to the view model.
    */
   private final Provider dependencies;
   private final Provider settingsView;
   private final Provider observePrinterSettingsesCase;
   private final Provider removePrinterSettingsesCase;
   private final Provider observerSettingsAndCredentialsCase;
   /**
    * Supplies the CoroutineScope passed last; like the other fields it is a raw Provider, so its
    * value is checked only by the cast in get().
    */
   private final Provider scope;

   private SettingsListPrinterSettingsViewModelFactory(
      Provider dependencies,
      Provider settingsView,
      Provider observePrinterSettingsesCase,
      Provider removePrinterSettingsesCase,
      Provider observerSettingsAndCredentialsCase,
      Provider scope
   ) {
      this.dependencies = dependencies;
      this.settingsView = settingsView;
      this.observePrinterSettingsesCase = observePrinterSettingsesCase;
      this.removePrinterSettingsesCase = removePrinterSettingsesCase;
      this.observerSettingsAndCredentialsCase = observerSettingsAndCredentialsCase;
      this.scope = scope;
   }

   /**
    * Only the first three parameters are typed, so passing a wrongly typed provider for them fails
    * to compile. The last three are accepted as raw providers, so a wrong binding there fails only
    * when get() casts it. The constructor stores all six as raw types either way.
    */
   public static SettingsListPrinterSettingsViewModelFactory create(
      Provider<MenuSettingsRouter> dependencies,
      Provider<SettingsDorviVo> settingsView,
      Provider<ObservePrinterSettingsesCase> observePrinterSettingsesCase,
      Provider removePrinterSettingsesCase,
      Provider observerSettingsAndCredentialsCase,
      Provider scope
   ) {
      return new SettingsListPrinterSettingsViewModelFactory(
         dependencies, settingsView, observePrinterSettingsesCase, removePrinterSettingsesCase, observerSettingsAndCredentialsCase, scope
      );
   }

   public static SettingsListPrinterSettingsViewModel newInstance(
      MenuSettingsRouter dependencies,
      SettingsDorviVo settingsView,
      ObservePrinterSettingsesCase opsc,
      RemovePrinterSettingsesCase rpsc,
      ObserverSettingsAndCredentialsCase osacc,
      CoroutineScope scope
   ) {
      return new SettingsListPrinterSettingsViewModel(dependencies, settingsView, opsc, rpsc, osacc, scope);
   }

   @Override
   public SettingsListPrinterSettingsViewModel get() {
      // Every call produces a fresh view model; whether the use cases and scope are shared between
      // view models depends on how their providers are scoped.
      return newInstance(
         (MenuSettingsRouter)this.dependencies.get(),
         (SettingsDorviVo)this.settingsView.get(),
         (ObservePrinterSettingsesCase)this.observePrinterSettingsesCase.get(),
         (RemovePrinterSettingsesCase)this.removePrinterSettingsesCase.get(),
         (ObserverSettingsAndCredentialsCase)this.observerSettingsAndCredentialsCase.get(),
         (CoroutineScope)this.scope.get()
      );
   }
}
