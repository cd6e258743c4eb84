/*
 * Writes injected values straight into SettingsPrinterContainerFragment fields: injectViewModel
 * stores a SettingsEditPrinterSettingsViewModel.Factory in the factory field, and injectDorviVo
 * stores the SettingsDorviVo imported from app.flow.settings.
 */
package com.valsalia.presentantion.settings.view;

import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel;

import dagger.MembersInjector;

import app.flow.settings.SettingsDorviVo;

public abstract class SettingsPrinterContainerFragmentMembersInjector implements MembersInjector<SettingsPrinterContainerFragment> {
  public static void injectViewModel(
      SettingsPrinterContainerFragment instance,
      SettingsEditPrinterSettingsViewModel.Factory viewModel) {
    instance.factory = viewModel;
  }

  public static void injectDorviVo(
      SettingsPrinterContainerFragment instance, SettingsDorviVo dorviVo) {
    instance.dorviVo = dorviVo;
  }
}
