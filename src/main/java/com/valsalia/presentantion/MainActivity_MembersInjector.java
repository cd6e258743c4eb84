/*
 * Static setters that each copy one dependency into a MainActivity field, eleven in all, from the
 * activity holder to the theme service. Each is a single assignment with no null check and no
 * required call order. A null argument is stored as is, and calling one twice keeps the last
 * value. The class is abstract, so these static methods are its only entry points, and the fields
 * must be non-private for the same-package writes to compile.
 */
package com.valsalia.presentantion;

import com.valsalia.domain.service.SystemInitializer;
import com.valsalia.permission.PermissionManagerImpl;
import com.valsalia.presentantion.core.ActivityHolder;
import com.valsalia.presentantion.core.ActivityResultDispatcher;
import com.valsalia.presentantion.core.AndroidImageService;
import com.valsalia.presentantion.core.KeyboardVisibilityCommunicator;
import com.valsalia.presentantion.core.PinPanelCommunicator;
import com.valsalia.presentantion.pin.panel.PinPanelCallback;

import concurrent.SchedulerProvider;

import dagger.MembersInjector;

import ui.keys.KeyEventListener;

public abstract class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * The value is an ActivityHolder although the field is named activityProvider, so the field's
   * type must accept ActivityHolder.
   */
  public static void injectActivityProvider(MainActivity instance,
      ActivityHolder activityProvider) {
    instance.activityProvider = activityProvider;
  }

  public static void injectKeyboardVisibilityCommunicator(MainActivity instance,
      KeyboardVisibilityCommunicator keyboardVisibilityCommunicator) {
    instance.keyboardVisibilityCommunicator = keyboardVisibilityCommunicator;
  }

  /**
   * Stores any KeyEventListener in barcodeScannerBinder; the setter does not check what kind of
   * listener it receives.
   */
  public static void injectBarcodeScannerBinder(MainActivity instance, KeyEventListener barcodeScannerBinder) {
    instance.barcodeScannerBinder = barcodeScannerBinder;
  }

  public static void injectImageService(MainActivity instance, AndroidImageService imageService) {
    instance.imageService = imageService;
  }

  public static void injectActivityResultReceiver(MainActivity instance,
      ActivityResultDispatcher activityResultReceiver) {
    instance.activityResultReceiver = activityResultReceiver;
  }

  public static void injectPermissionManager(MainActivity instance,
      PermissionManagerImpl permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectPinPanelCallback(MainActivity instance,
      PinPanelCallback pinPanelCallback) {
    instance.pinPanelCallback = pinPanelCallback;
  }

  public static void injectPinPanelCommunicator(MainActivity instance, PinPanelCommunicator pinPanelCommunicator) {
    instance.pinPanelCommunicator = pinPanelCommunicator;
  }

  /**
   * The postExecutionThread field receives a SchedulerProvider, the same type
   * ContextServiceFactory passes into DarkModeController.
   */
  public static void injectPostExecutionThread(MainActivity instance,
      SchedulerProvider postExecutionThread) {
    instance.postExecutionThread = postExecutionThread;
  }

  public static void injectSystemInitializer(MainActivity instance,
      SystemInitializer systemInitializer) {
    instance.systemInitializer = systemInitializer;
  }

  /**
   * Stores the DarkModeController built by ContextServiceFactory in the themeApplyingService field.
   */
  public static void injectThemeApplyingService(MainActivity instance,
      DarkModeController themeApplyingService) {
    instance.themeApplyingService = themeApplyingService;
  }
}
