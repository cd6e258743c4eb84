/*
 * Creates PosLinkPrinterSettingsViewModel instances for Dagger from three typed providers.
 * create() stores them, and each get() pulls the router and the get and save printer-settings use
 * cases and passes them to newInstance(), which calls the constructor. The providers carry generic
 * types, so no casts are needed and a mismatched binding fails at compile time rather than when
 * get() runs.
 */
package com.valsalia.presentantion.settings.presenter;

import com.valsalia.domain.interactor.paymentsystems.poslink.GetPosLinkPrinterSettingsCase;
import com.valsalia.domain.interactor.paymentsystems.poslink.SavePosLinkPrinterSettingsCase;

import app.flow.settings.MenuSettingsRouter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PosLinkPrinterSettingsViewModelFactory implements Factory<PosLinkPrinterSettingsViewModel> {
   /**
    * Supplies the MenuSettingsRouter that becomes the view model's first argument.
    */
   private final Provider<MenuSettingsRouter> dependencies;
   private final Provider<GetPosLinkPrinterSettingsCase> getPosLinkPrinterSettingsCase;
   private final Provider<SavePosLinkPrinterSettingsCase> savePosLinkPrinterSettingsCase;

   private PosLinkPrinterSettingsViewModelFactory(
      Provider<MenuSettingsRouter> dependencies,
      Provider<GetPosLinkPrinterSettingsCase> getPosLinkPrinterSettingsCase,
      Provider<SavePosLinkPrinterSettingsCase> savePosLinkPrinterSettingsCase
   ) {
      this.dependencies = dependencies;
      this.getPosLinkPrinterSettingsCase = getPosLinkPrinterSettingsCase;
      this.savePosLinkPrinterSettingsCase = savePosLinkPrinterSettingsCase;
   }

   public static PosLinkPrinterSettingsViewModelFactory create(
      Provider<MenuSettingsRouter> dependencies,
      Provider<GetPosLinkPrinterSettingsCase> getPosLinkPrinterSettingsCase,
      Provider<SavePosLinkPrinterSettingsCase> savePosLinkPrinterSettingsCase
   ) {
      return new PosLinkPrinterSettingsViewModelFactory(dependencies, getPosLinkPrinterSettingsCase, savePosLinkPrinterSettingsCase);
   }

   public static PosLinkPrinterSettingsViewModel newInstance(
      MenuSettingsRouter menuSettingsRouter,
      GetPosLinkPrinterSettingsCase getPosLinkPrinterSettingsCase,
      SavePosLinkPrinterSettingsCase savePosLinkPrinterSettingsCase
   ) {
      return new PosLinkPrinterSettingsViewModel(menuSettingsRouter, getPosLinkPrinterSettingsCase, savePosLinkPrinterSettingsCase);
   }

   @Override
   public PosLinkPrinterSettingsViewModel get() {
      // Resolves the three providers left to right on every call and builds a fresh view model
      // each time; the factory caches nothing.
      return newInstance(this.dependencies.get(), this.getPosLinkPrinterSettingsCase.get(), this.savePosLinkPrinterSettingsCase.get());
   }
}
