package com.valsalia.presentantion;

import app.input.ActivityKeyListener;

import com.valsalia.domain.service.SystemInitializer;
import com.valsalia.permission.PermissionManagerImpl;
import com.valsalia.presentantion.core.ActivityProvider;
import com.valsalia.presentantion.core.AndroidImageService;
import com.valsalia.presentantion.core.AppStateHolder;
import com.valsalia.presentantion.core.BooleanStateHolder;
import com.valsalia.presentantion.core.Navigator;
import com.valsalia.presentantion.pin.panel.PinPanelListener;

import dagger.MembersInjector;

import threading2.PermissionSource;

/**
 * Each static method assigns one MainActivity field and has no other effect. The order of calls
 * does not matter, and calling one twice keeps the last value. The fields must stay non-private so
 * these assignments compile.
 */
public abstract class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public static void injectMainCoordinator(MainActivity instance,
      ActivityProvider mainCoordinator) {
    instance.mainCoordinator = mainCoordinator;
  }

  public static void injectAppStateHolder(MainActivity instance,
      AppStateHolder appStateHolder) {
    instance.appStateHolder = appStateHolder;
  }

  public static void injectMainRouter(MainActivity instance, ActivityKeyListener mainRouter) {
    instance.mainRouter = mainRouter;
  }

  /**
   * Stores an AndroidImageService in the screenRouter field.
   */
  public static void injectScreenRouter(MainActivity instance, AndroidImageService screenRouter) {
    instance.screenRouter = screenRouter;
  }

  public static void injectDialogController(MainActivity instance,
      BooleanStateHolder dialogController) {
    instance.dialogController = dialogController;
  }

  public static void injectPermissionManager(MainActivity instance,
      PermissionManagerImpl permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectPinPanelController(MainActivity instance,
      PinPanelListener pinPanelController) {
    instance.pinPanelController = pinPanelController;
  }

  public static void injectNavigation(MainActivity instance, Navigator navigation) {
    instance.navigation = navigation;
  }

  /**
   * Stores a PermissionSource in the printerService field.
   */
  public static void injectPrinterService(MainActivity instance,
      PermissionSource printerService) {
    instance.printerService = printerService;
  }

  public static void injectSystemInitializer(MainActivity instance,
      SystemInitializer systemInitializer) {
    instance.systemInitializer = systemInitializer;
  }

  /**
   * Stores the DarkModeController built by ContextServiceFactory in the contextService field.
   */
  public static void injectContextService(MainActivity instance,
      DarkModeController contextService) {
    instance.contextService = contextService;
  }
}
