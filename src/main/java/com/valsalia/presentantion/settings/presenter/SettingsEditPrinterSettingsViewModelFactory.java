/*
 * Builds SettingsEditPrinterSettingsViewModel instances whose printerId is known only at runtime,
 * combining that value with nine injected collaborators. The class does not implement Factory.
 * Instead, createViewModel(printerId) is reached through the assisted-factory adapter in this
 * package. It resolves every provider on each call and passes everything to newInstance() in
 * constructor order. The fields are raw Provider types, so each value is cast in
 * createViewModel(), and a wrong binding fails there with a ClassCastException.
 */
package com.valsalia.presentantion.settings.presenter;

import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel;
import app.imaging.PrinterDiscoveryServices;

import app.flow.settings.SettingsDorviVo;

import com.valsalia.domain.interactor.main.ObserverSettingsAndCredentialsCase;
import com.valsalia.domain.interactor.settings.EnqueueTestPrintingCase;
import com.valsalia.domain.interactor.settings.ObserveEditPrinterScreenDataCase;
import com.valsalia.domain.interactor.settings.SetBackOfficeUrlCase;
import com.valsalia.domain.interactor.settings.RemovePrinterSettingsesCase;
import com.valsalia.domain.interactor.settings.SavePrinterSettingsCase;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsEditPrinterSettingsViewModelFactory {
   /**
    * Supplies the SettingsDorviVo, the view model's second constructor argument, which follows
    * printerId.
    */
   private final Provider dependencies;
   /**
    * Supplies the PrinterDiscoveryServices argument.
    */
   private final Provider printerSettingsRepositoryProvider;
   private final Provider observeEditPrinterScreenDataCase;
   private final Provider savePrinterSettingsCase;
   private final Provider removePrinterSettingsesCase;
   private final Provider observerSettingsAndCredentialsCase;
   /**
    * Supplies the SetBackOfficeUrlCase argument, cast to that type in createViewModel().
    */
   private final Provider printerSettingsTestRunner;
   /**
    * Supplies the EnqueueTestPrintingCase argument.
    */
   private final Provider testPrintingCase;
   /**
    * Supplies the CoroutineScope passed last to the view model.
    */
   private final Provider scope;

   /**
    * Private, so instances come from create(); the constructor stores the providers without
    * calling any of them.
    */
   private SettingsEditPrinterSettingsViewModelFactory(
      Provider dependencies,
      Provider printerSettingsRepositoryProvider,
      Provider observeEditPrinterScreenDataCase,
      Provider savePrinterSettingsCase,
      Provider removePrinterSettingsesCase,
      Provider observerSettingsAndCredentialsCase,
      Provider printerSettingsTestRunner,
      Provider testPrintingCase,
      Provider scope
   ) {
      this.dependencies = dependencies;
      this.printerSettingsRepositoryProvider = printerSettingsRepositoryProvider;
      this.observeEditPrinterScreenDataCase = observeEditPrinterScreenDataCase;
      this.savePrinterSettingsCase = savePrinterSettingsCase;
      this.removePrinterSettingsesCase = removePrinterSettingsesCase;
      this.observerSettingsAndCredentialsCase = observerSettingsAndCredentialsCase;
      this.printerSettingsTestRunner = printerSettingsTestRunner;
      this.testPrintingCase = testPrintingCase;
      this.scope = scope;
   }

   public static SettingsEditPrinterSettingsViewModelFactory create(
      Provider dependencies,
      Provider printerSettingsRepositoryProvider,
      Provider observeEditPrinterScreenDataCase,
      Provider savePrinterSettingsCase,
      Provider removePrinterSettingsesCase,
      Provider observerSettingsAndCredentialsCase,
      Provider printerSettingsTestRunner,
      Provider testPrintingCase,
      Provider scope
   ) {
      return new SettingsEditPrinterSettingsViewModelFactory(
         dependencies,
         printerSettingsRepositoryProvider,
         observeEditPrinterScreenDataCase,
         savePrinterSettingsCase,
         removePrinterSettingsesCase,
         observerSettingsAndCredentialsCase,
         printerSettingsTestRunner,
         testPrintingCase,
         scope
      );
   }

   /**
    * printerId is the first parameter and the only one not obtained from a provider; the arguments
    * must follow the view model constructor's order, and it receives them unchanged.
    */
   public static SettingsEditPrinterSettingsViewModel newInstance(
      String printerId,
      SettingsDorviVo dorviVo,
      PrinterDiscoveryServices printerSettingsRepository,
      ObserveEditPrinterScreenDataCase observeEditPrinterScreenDataCase,
      SavePrinterSettingsCase savePrinterSettingsCase,
      RemovePrinterSettingsesCase removePrinterSettingsesCase,
      ObserverSettingsAndCredentialsCase observerSettingsAndCredentialsCase,
      SetBackOfficeUrlCase printerSettingsTestRunner,
      EnqueueTestPrintingCase enqueueTestPrintingCase,
      CoroutineScope scope
   ) {
      return new SettingsEditPrinterSettingsViewModel(
         printerId,
         dorviVo,
         printerSettingsRepository,
         observeEditPrinterScreenDataCase,
         savePrinterSettingsCase,
         removePrinterSettingsesCase,
         observerSettingsAndCredentialsCase,
         printerSettingsTestRunner,
         enqueueTestPrintingCase,
         scope
      );
   }

   /**
    * The printerId is forwarded as given, with no null or empty check here. Every call resolves
    * all nine providers again and returns a new view model, so two calls with the same id still
    * yield distinct instances.
    */
   public SettingsEditPrinterSettingsViewModel createViewModel(String printerId) {
      return newInstance(
         printerId,
         (SettingsDorviVo)this.dependencies.get(),
         (PrinterDiscoveryServices)this.printerSettingsRepositoryProvider.get(),
         (ObserveEditPrinterScreenDataCase)this.observeEditPrinterScreenDataCase.get(),
         (SavePrinterSettingsCase)this.savePrinterSettingsCase.get(),
         (RemovePrinterSettingsesCase)this.removePrinterSettingsesCase.get(),
         (ObserverSettingsAndCredentialsCase)this.observerSettingsAndCredentialsCase.get(),
         (SetBackOfficeUrlCase)this.printerSettingsTestRunner.get(),
         (EnqueueTestPrintingCase)this.testPrintingCase.get(),
         (CoroutineScope)this.scope.get()
      );
   }
}
