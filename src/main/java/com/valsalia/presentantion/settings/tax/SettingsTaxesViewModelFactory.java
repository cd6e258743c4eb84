/*
 * Creates SettingsTaxesViewModel instances for Dagger from seven raw providers. create() only
 * stores them. Each get() resolves all seven, casts each value to its constructor type and builds
 * a new view model through newInstance(), so a wrongly bound provider fails at get() with a
 * ClassCastException.
 */
package com.valsalia.presentantion.settings.tax;

import com.valsalia.domain.interactor.settings.tax.ObserveProductsToUpdateTaxesCase;
import com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCase;
import com.valsalia.presentantion.settings.tax.edit.SaSettingsEditTaxDependenciesProvider;
import com.valsalia.presentantion.settings.tax.edit.TaxHolder;

import app.flow.settings.MenuSettingsRouter;

import com.valsalia.presentantion.settings.view.SettingsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsTaxesViewModelFactory implements Factory<SettingsTaxesViewModel> {
   /**
    * Supplies the MenuSettingsRouter passed first to the view model.
    */
   private final Provider dependencies;
   private final Provider settingsView;
   private final Provider observeProductsToUpdateTaxesCase;
   private final Provider removeTaxSettingsesCase;
   /**
    * Supplies the TaxHolder argument, cast to TaxHolder in get().
    */
   private final Provider taxEditMapper;
   /**
    * Supplies the SaSettingsEditTaxDependenciesProvider argument.
    */
   private final Provider taxEditRepository;
   /**
    * Supplies the CoroutineScope passed last to the view model.
    */
   private final Provider scope;

   private SettingsTaxesViewModelFactory(
      Provider dependencies,
      Provider settingsView,
      Provider observeProductsToUpdateTaxesCase,
      Provider removeTaxSettingsesCase,
      Provider taxEditMapper,
      Provider taxEditRepository,
      Provider scope
   ) {
      this.dependencies = dependencies;
      this.settingsView = settingsView;
      this.observeProductsToUpdateTaxesCase = observeProductsToUpdateTaxesCase;
      this.removeTaxSettingsesCase = removeTaxSettingsesCase;
      this.taxEditMapper = taxEditMapper;
      this.taxEditRepository = taxEditRepository;
      this.scope = scope;
   }

   public static SettingsTaxesViewModelFactory create(
      Provider dependencies,
      Provider settingsView,
      Provider observeProductsToUpdateTaxesCase,
      Provider removeTaxSettingsesCase,
      Provider taxEditMapper,
      Provider taxEditRepository,
      Provider scope
   ) {
      return new SettingsTaxesViewModelFactory(
         dependencies, settingsView, observeProductsToUpdateTaxesCase, removeTaxSettingsesCase, taxEditMapper, taxEditRepository, scope
      );
   }

   /**
    * Arguments reach the constructor unchanged and in this order, so a change to the view model's
    * constructor needs matching changes here and in the casts in get().
    */
   public static SettingsTaxesViewModel newInstance(
      MenuSettingsRouter dependencies,
      SettingsDorviVo settingsView,
      ObserveProductsToUpdateTaxesCase optutc,
      RemoveTaxSettingsesCase rtsc,
      TaxHolder taxEditMapper,
      SaSettingsEditTaxDependenciesProvider taxEditRepository,
      CoroutineScope scope
   ) {
      return new SettingsTaxesViewModel(dependencies, settingsView, optutc, rtsc, taxEditMapper, taxEditRepository, scope);
   }

   @Override
   public SettingsTaxesViewModel get() {
      // Providers are resolved in field order on every call, so no view model instance is reused
      // between calls.
      return newInstance(
         (MenuSettingsRouter)this.dependencies.get(),
         (SettingsDorviVo)this.settingsView.get(),
         (ObserveProductsToUpdateTaxesCase)this.observeProductsToUpdateTaxesCase.get(),
         (RemoveTaxSettingsesCase)this.removeTaxSettingsesCase.get(),
         (TaxHolder)this.taxEditMapper.get(),
         (SaSettingsEditTaxDependenciesProvider)this.taxEditRepository.get(),
         (CoroutineScope)this.scope.get()
      );
   }
}
