package com.valsalia.presentantion.sale.payment;

import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase;
import com.valsalia.domain.interactor.paymentsystems.valsalia.CanManageValsaliaTerminalCase;
import com.valsalia.domain.interactor.paymentsystems.valsalia.StartValsaliaPaymentCase;
import com.valsalia.domain.interactor.rewards.ObserveRewardRedemptionStateCase;
import com.valsalia.domain.interactor.rewards.ReverseRewardRedemptionsCase;
import com.valsalia.domain.interactor.sale.ObservePaymentTypesWithRoundedCashAmountCase;
import com.valsalia.domain.interactor.sale.PayEsOfflineConnectionPaymentCase;
import com.valsalia.domain.interactor.sale.PayOfflineConnectionPaymentCase;
import com.valsalia.domain.interactor.sale.PaySaInvoicingOfflineConnectionPaymentCase;
import com.valsalia.domain.interactor.sale.StartAndroidConnectionPaymentCase;
import com.valsalia.domain.interactor.sale.StartProcessingPartialPaymentsCase;
import com.valsalia.domain.interactor.sale.UpdateSelectedPaymentTypeCase;
import com.valsalia.domain.interactor.sale.SaveBackOfficeUrl;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlWithAuthCase;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.presentantion.core.BooleanStateHolder;
import com.valsalia.presentantion.router.Router;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Returns a new PaymentViewModel from each get(), built from nineteen providers that are each
 * queried again, in the order of the view model's constructor.
 */
public final class PaymentViewModelFactory implements Factory<PaymentViewModel> {
  private final Provider<ObservePaymentTypesWithRoundedCashAmountCase> observePaymentTypesWithRoundedCashAmountCaseProvider;

  private final Provider<ObserveRewardRedemptionStateCase> observeRewardRedemptionStateCaseProvider;

  private final Provider<ReverseRewardRedemptionsCase> reverseRewardRedemptionsCaseProvider;

  private final Provider<StartAndroidConnectionPaymentCase> startAndroidConnectionPaymentCaseProvider;

  private final Provider<PayOfflineConnectionPaymentCase> payOfflineConnectionPaymentCaseProvider;

  private final Provider<PaySaInvoicingOfflineConnectionPaymentCase> paySaInvoicingOfflineConnectionPaymentCaseProvider;

  private final Provider<PayEsOfflineConnectionPaymentCase> payEsOfflineConnectionPaymentCaseProvider;

  private final Provider<StartProcessingPartialPaymentsCase> startProcessingPartialPaymentsCaseProvider;

  private final Provider<PayUsingApiTransactionCase> payUsingApiTransactionCaseProvider;

  private final Provider<BooleanStateHolder> keyboardVisibilityCommunicatorProvider;

  private final Provider<SaveBackOfficeUrl> openBackOfficePaymentSettingCaseProvider;

  private final Provider<OpenBackOfficeUrlWithAuthCase> openBackOfficeUrlWithAuthCaseProvider;

  private final Provider<UpdateSelectedPaymentTypeCase> updateSelectedPaymentTypeCaseProvider;

  private final Provider<StartValsaliaPaymentCase> startValsaliaPaymentCaseProvider;

  private final Provider<CanManageValsaliaTerminalCase> canManageValsaliaTerminalCaseProvider;

  private final Provider<ISystemServices> serviceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Router> routerProvider;

  private final Provider<PaymentFeature.Dependencies> dependenciesProvider;

  private PaymentViewModelFactory(Provider<ObservePaymentTypesWithRoundedCashAmountCase> observePaymentTypesWithRoundedCashAmountCaseProvider,
      Provider<ObserveRewardRedemptionStateCase> observeRewardRedemptionStateCaseProvider,
      Provider<ReverseRewardRedemptionsCase> reverseRewardRedemptionsCaseProvider,
      Provider<StartAndroidConnectionPaymentCase> startAndroidConnectionPaymentCaseProvider,
      Provider<PayOfflineConnectionPaymentCase> payOfflineConnectionPaymentCaseProvider,
      Provider<PaySaInvoicingOfflineConnectionPaymentCase> paySaInvoicingOfflineConnectionPaymentCaseProvider,
      Provider<PayEsOfflineConnectionPaymentCase> payEsOfflineConnectionPaymentCaseProvider,
      Provider<StartProcessingPartialPaymentsCase> startProcessingPartialPaymentsCaseProvider,
      Provider<PayUsingApiTransactionCase> payUsingApiTransactionCaseProvider,
      Provider<BooleanStateHolder> keyboardVisibilityCommunicatorProvider,
      Provider<SaveBackOfficeUrl> openBackOfficePaymentSettingCaseProvider,
      Provider<OpenBackOfficeUrlWithAuthCase> openBackOfficeUrlWithAuthCaseProvider,
      Provider<UpdateSelectedPaymentTypeCase> updateSelectedPaymentTypeCaseProvider,
      Provider<StartValsaliaPaymentCase> startValsaliaPaymentCaseProvider,
      Provider<CanManageValsaliaTerminalCase> canManageValsaliaTerminalCaseProvider,
      Provider<ISystemServices> serviceProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Router> routerProvider,
      Provider<PaymentFeature.Dependencies> dependenciesProvider) {
    this.observePaymentTypesWithRoundedCashAmountCaseProvider = observePaymentTypesWithRoundedCashAmountCaseProvider;
    this.observeRewardRedemptionStateCaseProvider = observeRewardRedemptionStateCaseProvider;
    this.reverseRewardRedemptionsCaseProvider = reverseRewardRedemptionsCaseProvider;
    this.startAndroidConnectionPaymentCaseProvider = startAndroidConnectionPaymentCaseProvider;
    this.payOfflineConnectionPaymentCaseProvider = payOfflineConnectionPaymentCaseProvider;
    this.paySaInvoicingOfflineConnectionPaymentCaseProvider = paySaInvoicingOfflineConnectionPaymentCaseProvider;
    this.payEsOfflineConnectionPaymentCaseProvider = payEsOfflineConnectionPaymentCaseProvider;
    this.startProcessingPartialPaymentsCaseProvider = startProcessingPartialPaymentsCaseProvider;
    this.payUsingApiTransactionCaseProvider = payUsingApiTransactionCaseProvider;
    this.keyboardVisibilityCommunicatorProvider = keyboardVisibilityCommunicatorProvider;
    this.openBackOfficePaymentSettingCaseProvider = openBackOfficePaymentSettingCaseProvider;
    this.openBackOfficeUrlWithAuthCaseProvider = openBackOfficeUrlWithAuthCaseProvider;
    this.updateSelectedPaymentTypeCaseProvider = updateSelectedPaymentTypeCaseProvider;
    this.startValsaliaPaymentCaseProvider = startValsaliaPaymentCaseProvider;
    this.canManageValsaliaTerminalCaseProvider = canManageValsaliaTerminalCaseProvider;
    this.serviceProvider = serviceProvider;
    this.scopeProvider = scopeProvider;
    this.routerProvider = routerProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public PaymentViewModel get() {
    return newInstance(observePaymentTypesWithRoundedCashAmountCaseProvider.get(), observeRewardRedemptionStateCaseProvider.get(), reverseRewardRedemptionsCaseProvider.get(), startAndroidConnectionPaymentCaseProvider.get(), payOfflineConnectionPaymentCaseProvider.get(), paySaInvoicingOfflineConnectionPaymentCaseProvider.get(), payEsOfflineConnectionPaymentCaseProvider.get(), startProcessingPartialPaymentsCaseProvider.get(), payUsingApiTransactionCaseProvider.get(), keyboardVisibilityCommunicatorProvider.get(), openBackOfficePaymentSettingCaseProvider.get(), openBackOfficeUrlWithAuthCaseProvider.get(), updateSelectedPaymentTypeCaseProvider.get(), startValsaliaPaymentCaseProvider.get(), canManageValsaliaTerminalCaseProvider.get(), serviceProvider.get(), scopeProvider.get(), routerProvider.get(), dependenciesProvider.get());
  }

  public static PaymentViewModelFactory create(Provider<ObservePaymentTypesWithRoundedCashAmountCase> observePaymentTypesWithRoundedCashAmountCaseProvider,
      Provider<ObserveRewardRedemptionStateCase> observeRewardRedemptionStateCaseProvider,
      Provider<ReverseRewardRedemptionsCase> reverseRewardRedemptionsCaseProvider,
      Provider<StartAndroidConnectionPaymentCase> startAndroidConnectionPaymentCaseProvider,
      Provider<PayOfflineConnectionPaymentCase> payOfflineConnectionPaymentCaseProvider,
      Provider<PaySaInvoicingOfflineConnectionPaymentCase> paySaInvoicingOfflineConnectionPaymentCaseProvider,
      Provider<PayEsOfflineConnectionPaymentCase> payEsOfflineConnectionPaymentCaseProvider,
      Provider<StartProcessingPartialPaymentsCase> startProcessingPartialPaymentsCaseProvider,
      Provider<PayUsingApiTransactionCase> payUsingApiTransactionCaseProvider,
      Provider<BooleanStateHolder> keyboardVisibilityCommunicatorProvider,
      Provider<SaveBackOfficeUrl> openBackOfficePaymentSettingCaseProvider,
      Provider<OpenBackOfficeUrlWithAuthCase> openBackOfficeUrlWithAuthCaseProvider,
      Provider<UpdateSelectedPaymentTypeCase> updateSelectedPaymentTypeCaseProvider,
      Provider<StartValsaliaPaymentCase> startValsaliaPaymentCaseProvider,
      Provider<CanManageValsaliaTerminalCase> canManageValsaliaTerminalCaseProvider,
      Provider<ISystemServices> serviceProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<Router> routerProvider,
      Provider<PaymentFeature.Dependencies> dependenciesProvider) {
    return new PaymentViewModelFactory(observePaymentTypesWithRoundedCashAmountCaseProvider, observeRewardRedemptionStateCaseProvider, reverseRewardRedemptionsCaseProvider, startAndroidConnectionPaymentCaseProvider, payOfflineConnectionPaymentCaseProvider, paySaInvoicingOfflineConnectionPaymentCaseProvider, payEsOfflineConnectionPaymentCaseProvider, startProcessingPartialPaymentsCaseProvider, payUsingApiTransactionCaseProvider, keyboardVisibilityCommunicatorProvider, openBackOfficePaymentSettingCaseProvider, openBackOfficeUrlWithAuthCaseProvider, updateSelectedPaymentTypeCaseProvider, startValsaliaPaymentCaseProvider, canManageValsaliaTerminalCaseProvider, serviceProvider, scopeProvider, routerProvider, dependenciesProvider);
  }

  public static PaymentViewModel newInstance(ObservePaymentTypesWithRoundedCashAmountCase observePaymentTypesWithRoundedCashAmountCase,
      ObserveRewardRedemptionStateCase observeRewardRedemptionStateCase,
      ReverseRewardRedemptionsCase reverseRewardRedemptionsCase,
      StartAndroidConnectionPaymentCase startAndroidConnectionPaymentCase,
      PayOfflineConnectionPaymentCase payOfflineConnectionPaymentCase,
      PaySaInvoicingOfflineConnectionPaymentCase paySaInvoicingOfflineConnectionPaymentCase,
      PayEsOfflineConnectionPaymentCase payEsOfflineConnectionPaymentCase,
      StartProcessingPartialPaymentsCase startProcessingPartialPaymentsCase,
      PayUsingApiTransactionCase payUsingApiTransactionCase,
      BooleanStateHolder keyboardVisibilityCommunicator,
      SaveBackOfficeUrl openBackOfficePaymentSettingCase,
      OpenBackOfficeUrlWithAuthCase openBackOfficeUrlWithAuthCase,
      UpdateSelectedPaymentTypeCase updateSelectedPaymentTypeCase,
      StartValsaliaPaymentCase startValsaliaPaymentCase,
      CanManageValsaliaTerminalCase canManageValsaliaTerminalCase,
      ISystemServices service,
      CoroutineScope scope,
      Router router,
      PaymentFeature.Dependencies dependencies) {
    return new PaymentViewModel(observePaymentTypesWithRoundedCashAmountCase, observeRewardRedemptionStateCase, reverseRewardRedemptionsCase, startAndroidConnectionPaymentCase, payOfflineConnectionPaymentCase, paySaInvoicingOfflineConnectionPaymentCase, payEsOfflineConnectionPaymentCase, startProcessingPartialPaymentsCase, payUsingApiTransactionCase, keyboardVisibilityCommunicator, openBackOfficePaymentSettingCase, openBackOfficeUrlWithAuthCase, updateSelectedPaymentTypeCase, startValsaliaPaymentCase, canManageValsaliaTerminalCase, service, scope, router, dependencies);
  }
}
