/*
 * Builds TapToPayViewModel objects for Dagger from eight providers. create() only stores the
 * providers, so no dependency is resolved until get() runs. get() pulls one value from each
 * provider, casts it to the matching constructor parameter type and hands all eight to
 * newInstance() in constructor order. newInstance() can also be called directly with ready-made
 * collaborators, without going through the providers.
 */
package com.valsalia.presentantion.settings.taptopay;

import com.valsalia.domain.interactor.paymentsystems.valsalia.GetTapToPaySupportCase;
import com.valsalia.domain.interactor.settings.DismissTapToPayPairedTerminalBannerCase;
import com.valsalia.domain.interactor.settings.ObserveValsaliaPaymentInfoCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlWithAuthCase;
import com.valsalia.domain.interactor.settings.SetTapToPayEnabledCase;
import com.valsalia.domain.interactor.settings.SyncValsaliaPaymentCase;

import app.flow.settings.MenuSettingsRouter;

import com.valsalia.presentantion.settings.view.SettingsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TapToPayViewModelFactory implements Factory<TapToPayViewModel> {
   /**
    * Supplies the MenuSettingsRouter that becomes the view model's first constructor argument.
    */
   private final Provider dependencies;
   /**
    * Supplies the SettingsDorviVo view argument, passed second.
    */
   private final Provider settingsView;
   /**
    * This and the next three providers feed the observe, sync, enable and banner-dismiss use
    * cases, in that order of constructor arguments.
    */
   private final Provider observeValsaliaPaymentInfoCase;
   private final Provider syncValsaliaPaymentCase;
   private final Provider setTapToPayEnabledCase;
   private final Provider dismissTapToPayBannerCase;
   /**
    * This provider feeds the GetTapToPaySupportCase argument. get() casts its value to that type, so
    * binding anything else fails there.
    */
   private final Provider valsaliaPaymentRepository;
   /**
    * Supplies the OpenBackOfficeUrlWithAuthCase, the last constructor argument.
    */
   private final Provider openBackOfficeUrlWithAuthCase;

   /**
    * Private, so instances come only from create(); the constructor stores the providers and calls
    * none of them.
    */
   private TapToPayViewModelFactory(
      Provider dependencies,
      Provider settingsView,
      Provider observeValsaliaPaymentInfoCase,
      Provider syncValsaliaPaymentCase,
      Provider setTapToPayEnabledCase,
      Provider dismissTapToPayBannerCase,
      Provider valsaliaPaymentRepository,
      Provider openBackOfficeUrlWithAuthCase
   ) {
      this.dependencies = dependencies;
      this.settingsView = settingsView;
      this.observeValsaliaPaymentInfoCase = observeValsaliaPaymentInfoCase;
      this.syncValsaliaPaymentCase = syncValsaliaPaymentCase;
      this.setTapToPayEnabledCase = setTapToPayEnabledCase;
      this.dismissTapToPayBannerCase = dismissTapToPayBannerCase;
      this.valsaliaPaymentRepository = valsaliaPaymentRepository;
      this.openBackOfficeUrlWithAuthCase = openBackOfficeUrlWithAuthCase;
   }

   /**
    * Each call returns a new factory wrapping the given providers; nothing is resolved here, so
    * building the factory creates no dependencies.
    */
   public static TapToPayViewModelFactory create(
      Provider dependencies,
      Provider settingsView,
      Provider observeValsaliaPaymentInfoCase,
      Provider syncValsaliaPaymentCase,
      Provider setTapToPayEnabledCase,
      Provider dismissTapToPayBannerCase,
      Provider valsaliaPaymentRepository,
      Provider openBackOfficeUrlWithAuthCase
   ) {
      return new TapToPayViewModelFactory(
         dependencies,
         settingsView,
         observeValsaliaPaymentInfoCase,
         syncValsaliaPaymentCase,
         setTapToPayEnabledCase,
         dismissTapToPayBannerCase,
         valsaliaPaymentRepository,
         openBackOfficeUrlWithAuthCase
      );
   }

   /**
    * Builds the view model from already-resolved collaborators; get() funnels through here, so a
    * change to the view model's constructor must be matched here and in the casts in get().
    */
   public static TapToPayViewModel newInstance(
      MenuSettingsRouter menuSettingsRouter,
      SettingsDorviVo settingsView,
      ObserveValsaliaPaymentInfoCase olpic,
      SyncValsaliaPaymentCase slpc,
      SetTapToPayEnabledCase tttpec,
      DismissTapToPayPairedTerminalBannerCase dttpptbc,
      GetTapToPaySupportCase valsaliaPaymentRepository,
      OpenBackOfficeUrlWithAuthCase obouwac
   ) {
      return new TapToPayViewModel(menuSettingsRouter, settingsView, olpic, slpc, tttpec, dttpptbc, valsaliaPaymentRepository, obouwac);
   }

   @Override
   public TapToPayViewModel get() {
      // Each call resolves all eight providers afresh, in field order, and constructs a new view
      // model, so two get() calls never share a view model; whether they share collaborators
      // depends on how each provider is scoped. Since the fields are raw Provider types, a
      // provider bound to the wrong type only fails here with a ClassCastException.
      return newInstance(
         (MenuSettingsRouter)this.dependencies.get(),
         (SettingsDorviVo)this.settingsView.get(),
         (ObserveValsaliaPaymentInfoCase)this.observeValsaliaPaymentInfoCase.get(),
         (SyncValsaliaPaymentCase)this.syncValsaliaPaymentCase.get(),
         (SetTapToPayEnabledCase)this.setTapToPayEnabledCase.get(),
         (DismissTapToPayPairedTerminalBannerCase)this.dismissTapToPayBannerCase.get(),
         (GetTapToPaySupportCase)this.valsaliaPaymentRepository.get(),
         (OpenBackOfficeUrlWithAuthCase)this.openBackOfficeUrlWithAuthCase.get()
      );
   }
}
