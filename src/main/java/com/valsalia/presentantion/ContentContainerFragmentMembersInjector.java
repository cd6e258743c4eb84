/*
 * Assigns ContentContainerFragment's injected fields through six static methods, each writing its
 * argument straight into one field with no null check and no dependence on the others, so they can
 * run in any order and a repeat call overwrites the earlier value. The fields must be visible from
 * this package for these direct writes to compile.
 */
package com.valsalia.presentantion;

import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.permission.PermissionDialogManager;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.core.PinPanelCommunicator;
import com.valsalia.presentantion.pin.panel.PinPanelDialogMediator;

import dagger.MembersInjector;

public abstract class ContentContainerFragmentMembersInjector implements MembersInjector<ContentContainerFragment> {
  public static void injectDrawerCommunicator(ContentContainerFragment instance,
      DrawerCommunicator drawerCommunicator) {
    instance.drawerCommunicator = drawerCommunicator;
  }

  public static void injectPermissionDialogManager(ContentContainerFragment instance,
      PermissionDialogManager permissionDialogManager) {
    instance.permissionDialogManager = permissionDialogManager;
  }

  /**
   * Writes pinPanelCommunicator; the method name does not match the field.
   */
  public static void injectNavigator(ContentContainerFragment instance,
      PinPanelCommunicator navigator) {
    instance.pinPanelCommunicator = navigator;
  }

  public static void injectPinPanelDialogMediator(ContentContainerFragment instance,
      PinPanelDialogMediator pinPanelMediator) {
    instance.pinPanelMediator = pinPanelMediator;
  }

  public static void injectRepository(ContentContainerFragment instance,
      RootDetectionRepository repository) {
    instance.rootDetectionRepository = repository;
  }

  /**
   * Writes router, typed MainDorviVo.
   */
  public static void injectPresenter(ContentContainerFragment instance, MainDorviVo presenter) {
    instance.router = presenter;
  }
}
