package com.valsalia.presentantion.sale.payment.tips;

import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaReaderReadinessCase;
import com.valsalia.domain.interactor.sale.AddTipsToPaymentCase;
import com.valsalia.domain.interactor.sale.GetFormattedTipPresetCase;
import com.valsalia.domain.interactor.sale.GetProcessingReceiptStateCase;
import com.valsalia.domain.interactor.sale.PayEsOfflineConnectionPaymentCase;
import com.valsalia.domain.interactor.sale.PayOfflineConnectionPaymentCase;
import com.valsalia.domain.interactor.sale.PayPartialPaymentCase;
import com.valsalia.domain.interactor.sale.PaymentStateInteractor;
import com.valsalia.domain.interactor.sale.RemoveTipsFromPaymentCase;
import com.valsalia.domain.interactor.sale.StartAndroidConnectionPaymentCase;
import com.valsalia.domain.interactor.sale.SaveBackOfficeUrl;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Provider;

import java.util.UUID;

/**
 * Builds AddTipViewModel from the caller's payment id and split flag plus thirteen dependencies
 * from the graph. It keeps providers rather than instances, so nothing is resolved until get() is
 * called.
 */
public final class AddTipViewModelCreator {
  private final Provider<PaymentStateInteractor> observeProcessingPaymentsStateProvider;

  private final Provider<AddTipsToPaymentCase> addTipsToPaymentProvider;

  private final Provider<RemoveTipsFromPaymentCase> removeTipsFromPaymentProvider;

  private final Provider<GetProcessingReceiptStateCase> getProcessingReceiptStateProvider;

  private final Provider<StartAndroidConnectionPaymentCase> startAndroidConnectionPaymentProvider;

  private final Provider<SaveBackOfficeUrl> openBackOfficePaymentSettingProvider;

  private final Provider<PayOfflineConnectionPaymentCase> payOfflineConnectionPaymentProvider;

  private final Provider<PayEsOfflineConnectionPaymentCase> payEsOfflineConnectionPaymentProvider;

  private final Provider<PayPartialPaymentCase> payPartialPaymentProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  private final Provider<GetFormattedTipPresetCase> getFormattedTipPresetProvider;

  private final Provider<ResolveValsaliaReaderReadinessCase> resolveValsaliaReaderReadinessProvider;

  private final Provider<Router> routerProvider;

  private AddTipViewModelCreator(
      Provider<PaymentStateInteractor> observeProcessingPaymentsStateProvider,
      Provider<AddTipsToPaymentCase> addTipsToPaymentProvider,
      Provider<RemoveTipsFromPaymentCase> removeTipsFromPaymentProvider,
      Provider<GetProcessingReceiptStateCase> getProcessingReceiptStateProvider,
      Provider<StartAndroidConnectionPaymentCase> startAndroidConnectionPaymentProvider,
      Provider<SaveBackOfficeUrl> openBackOfficePaymentSettingProvider,
      Provider<PayOfflineConnectionPaymentCase> payOfflineConnectionPaymentProvider,
      Provider<PayEsOfflineConnectionPaymentCase> payEsOfflineConnectionPaymentProvider,
      Provider<PayPartialPaymentCase> payPartialPaymentProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<GetFormattedTipPresetCase> getFormattedTipPresetProvider,
      Provider<ResolveValsaliaReaderReadinessCase> resolveValsaliaReaderReadinessProvider,
      Provider<Router> routerProvider) {
    this.observeProcessingPaymentsStateProvider = observeProcessingPaymentsStateProvider;
    this.addTipsToPaymentProvider = addTipsToPaymentProvider;
    this.removeTipsFromPaymentProvider = removeTipsFromPaymentProvider;
    this.getProcessingReceiptStateProvider = getProcessingReceiptStateProvider;
    this.startAndroidConnectionPaymentProvider = startAndroidConnectionPaymentProvider;
    this.openBackOfficePaymentSettingProvider = openBackOfficePaymentSettingProvider;
    this.payOfflineConnectionPaymentProvider = payOfflineConnectionPaymentProvider;
    this.payEsOfflineConnectionPaymentProvider = payEsOfflineConnectionPaymentProvider;
    this.payPartialPaymentProvider = payPartialPaymentProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.getFormattedTipPresetProvider = getFormattedTipPresetProvider;
    this.resolveValsaliaReaderReadinessProvider = resolveValsaliaReaderReadinessProvider;
    this.routerProvider = routerProvider;
  }

  public static AddTipViewModelCreator create(
      Provider<PaymentStateInteractor> observeProcessingPaymentsStateProvider,
      Provider<AddTipsToPaymentCase> addTipsToPaymentProvider,
      Provider<RemoveTipsFromPaymentCase> removeTipsFromPaymentProvider,
      Provider<GetProcessingReceiptStateCase> getProcessingReceiptStateProvider,
      Provider<StartAndroidConnectionPaymentCase> startAndroidConnectionPaymentProvider,
      Provider<SaveBackOfficeUrl> openBackOfficePaymentSettingProvider,
      Provider<PayOfflineConnectionPaymentCase> payOfflineConnectionPaymentProvider,
      Provider<PayEsOfflineConnectionPaymentCase> payEsOfflineConnectionPaymentProvider,
      Provider<PayPartialPaymentCase> payPartialPaymentProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<GetFormattedTipPresetCase> getFormattedTipPresetProvider,
      Provider<ResolveValsaliaReaderReadinessCase> resolveValsaliaReaderReadinessProvider,
      Provider<Router> routerProvider) {
    return new AddTipViewModelCreator(observeProcessingPaymentsStateProvider, addTipsToPaymentProvider, removeTipsFromPaymentProvider, getProcessingReceiptStateProvider, startAndroidConnectionPaymentProvider, openBackOfficePaymentSettingProvider, payOfflineConnectionPaymentProvider, payEsOfflineConnectionPaymentProvider, payPartialPaymentProvider, systemServicesProvider, getFormattedTipPresetProvider, resolveValsaliaReaderReadinessProvider, routerProvider);
  }

  public static AddTipViewModel newInstance(UUID paymentId, boolean splitPayment,
      PaymentStateInteractor observeProcessingPaymentsState,
      AddTipsToPaymentCase addTipsToPayment,
      RemoveTipsFromPaymentCase removeTipsFromPayment,
      GetProcessingReceiptStateCase getProcessingReceiptState,
      StartAndroidConnectionPaymentCase startAndroidConnectionPayment,
      SaveBackOfficeUrl openBackOfficePaymentSetting,
      PayOfflineConnectionPaymentCase payOfflineConnectionPayment,
      PayEsOfflineConnectionPaymentCase payEsOfflineConnectionPayment,
      PayPartialPaymentCase payPartialPayment,
      ISystemServices systemServices,
      GetFormattedTipPresetCase getFormattedTipPreset,
      ResolveValsaliaReaderReadinessCase resolveValsaliaReaderReadiness,
      Router router) {
    return new AddTipViewModel(paymentId, splitPayment, observeProcessingPaymentsState, addTipsToPayment, removeTipsFromPayment, getProcessingReceiptState, startAndroidConnectionPayment, openBackOfficePaymentSetting, payOfflineConnectionPayment, payEsOfflineConnectionPayment, payPartialPayment, systemServices, getFormattedTipPreset, resolveValsaliaReaderReadiness, router);
  }

  public AddTipViewModel get(UUID paymentId, boolean splitPayment) {
    // Every provider is asked again on each call, so unscoped bindings give each view model its
    // own instances.
    return newInstance(paymentId, splitPayment, observeProcessingPaymentsStateProvider.get(), addTipsToPaymentProvider.get(), removeTipsFromPaymentProvider.get(), getProcessingReceiptStateProvider.get(), startAndroidConnectionPaymentProvider.get(), openBackOfficePaymentSettingProvider.get(), payOfflineConnectionPaymentProvider.get(), payEsOfflineConnectionPaymentProvider.get(), payPartialPaymentProvider.get(), systemServicesProvider.get(), getFormattedTipPresetProvider.get(), resolveValsaliaReaderReadinessProvider.get(), routerProvider.get());
  }
}
