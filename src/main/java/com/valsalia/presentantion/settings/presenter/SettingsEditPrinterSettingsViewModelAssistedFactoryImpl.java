/*
 * Adapts SettingsEditPrinterSettingsViewModelFactory to the view model's own Factory interface, so
 * callers can supply the printerId at creation time. create() wraps one adapter in an
 * InstanceFactory, so the returned Provider hands back that same adapter on every get().
 */
package com.valsalia.presentantion.settings.presenter;

import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SettingsEditPrinterSettingsViewModelAssistedFactoryImpl implements SettingsEditPrinterSettingsViewModel.Factory {
   private final SettingsEditPrinterSettingsViewModelFactory factory;

   SettingsEditPrinterSettingsViewModelAssistedFactoryImpl(SettingsEditPrinterSettingsViewModelFactory factory) {
      this.factory = factory;
   }

   public static Provider create(SettingsEditPrinterSettingsViewModelFactory factory) {
      return InstanceFactory.create(new SettingsEditPrinterSettingsViewModelAssistedFactoryImpl(factory));
   }

   @Override
   public SettingsEditPrinterSettingsViewModel create(String printerId) {
      // The printerId is passed through unchanged; every other argument comes from the wrapped
      // factory's providers.
      return this.factory.createViewModel(printerId);
   }
}
