/*
 * Static setters that write dependencies straight into the fields of a ContentContainerFragment,
 * one field per method and six in all. The class is abstract, so its code is reached only through
 * these static methods. Each setter is a single assignment with no null check. A null argument is
 * therefore stored as is, and a repeated call keeps the last value. The fields must be non-private
 * for these same-package writes to compile.
 */
package com.valsalia.presentantion;

import com.valsalia.domain.repository.FeatureFlagSource;
import com.valsalia.permission.PermissionDialogManager;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.core.Navigator;
import com.valsalia.presentantion.pin.panel.PinPanelDialogMediator;

import dagger.MembersInjector;

public abstract class ContentContainerFragment_MembersInjector implements MembersInjector<ContentContainerFragment> {
  public static void injectDrawerCommunicator(ContentContainerFragment instance,
      DrawerCommunicator drawerCommunicator) {
    instance.drawerCommunicator = drawerCommunicator;
  }

  public static void injectPermissionDialogManager(ContentContainerFragment instance,
      PermissionDialogManager permissionDialogManager) {
    instance.permissionDialogManager = permissionDialogManager;
  }

  public static void injectNavigator(ContentContainerFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPinPanelMediator(ContentContainerFragment instance,
      PinPanelDialogMediator pinPanelMediator) {
    instance.pinPanelMediator = pinPanelMediator;
  }

  public static void injectSettingsRepository(ContentContainerFragment instance,
      FeatureFlagSource settingsRepository) {
    // The parameter is a FeatureFlagSource even though the field is named settingsRepository, so
    // the field's declared type must accept a FeatureFlagSource.
    instance.settingsRepository = settingsRepository;
  }

  /**
   * Stores a MainDorviVo in the permissionViewModel field.
   */
  public static void injectPermissionViewModel(ContentContainerFragment instance,
      MainDorviVo permissionViewModel) {
    instance.permissionViewModel = permissionViewModel;
  }
}
