package com.valsalia.presentantion.sale.payment.split;

import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase;
import com.valsalia.domain.interactor.paymentsystems.valsalia.StartValsaliaPaymentCase;
import com.valsalia.domain.interactor.rewards.ObserveRewardRedemptionStateCase;
import com.valsalia.domain.interactor.sale.AppendNewPartialPaymentCase;
import com.valsalia.domain.interactor.sale.CancelProcessingPaymentsCase;
import com.valsalia.domain.interactor.sale.ChangeAmountPaidOfPartialPaymentCase;
import com.valsalia.domain.interactor.sale.ChangePaymentTypeOfPartialPaymentCase;
import com.valsalia.domain.interactor.sale.FinishCurrentReceiptWithPartialPaymentsCase;
import com.valsalia.domain.interactor.sale.GetProcessingResults;
import com.valsalia.domain.interactor.sale.PartialPaymentInteractor;
import com.valsalia.domain.interactor.sale.PayPartialPaymentCase;
import com.valsalia.domain.interactor.sale.RemoveLastUnpaidPartialPaymentCase;
import com.valsalia.domain.interactor.sale.RemovePartialPaymentCase;
import com.valsalia.domain.interactor.sale.RemoveTipsFromPaymentCase;
import com.valsalia.domain.interactor.sale.UpdateSelectedPaymentTypeCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlWithAuthCase;
import com.valsalia.presentantion.router.Router;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Returns a new SplitPaymentViewModel from each get(), built from seventeen providers that are
 * each queried again, in the order of the view model's constructor.
 */
public final class SplitPaymentViewModelFactory implements Factory<SplitPaymentViewModel> {
  private final Provider<GetProcessingResults> observeProcessingPaymentsStateProvider;

  private final Provider<ObserveRewardRedemptionStateCase> observeRewardRedemptionStateProvider;

  private final Provider<AppendNewPartialPaymentCase> appendNewPartialPaymentProvider;

  private final Provider<RemovePartialPaymentCase> removePartialPaymentProvider;

  private final Provider<RemoveLastUnpaidPartialPaymentCase> removeLastUnpaidPartialPaymentProvider;

  private final Provider<ChangePaymentTypeOfPartialPaymentCase> changePaymentTypeOfPartialPaymentProvider;

  private final Provider<ChangeAmountPaidOfPartialPaymentCase> changeAmountPaidOfPartialPaymentProvider;

  private final Provider<PartialPaymentInteractor> getValidPartialPaymentProvider;

  private final Provider<PayPartialPaymentCase> payPartialPaymentProvider;

  private final Provider<FinishCurrentReceiptWithPartialPaymentsCase> finishCurrentReceiptWithPartialPaymentsProvider;

  private final Provider<PayUsingApiTransactionCase> payUsingApiTransactionProvider;

  private final Provider<RemoveTipsFromPaymentCase> removeTipsFromPaymentProvider;

  private final Provider<CancelProcessingPaymentsCase> cancelProcessingPaymentsProvider;

  private final Provider<UpdateSelectedPaymentTypeCase> updateSelectedPaymentTypeProvider;

  private final Provider<OpenBackOfficeUrlWithAuthCase> openBackOfficeUrlWithAuthProvider;

  private final Provider<StartValsaliaPaymentCase> startValsaliaPaymentProvider;

  private final Provider<Router> routerProvider;

  private SplitPaymentViewModelFactory(Provider<GetProcessingResults> observeProcessingPaymentsStateProvider,
      Provider<ObserveRewardRedemptionStateCase> observeRewardRedemptionStateProvider,
      Provider<AppendNewPartialPaymentCase> appendNewPartialPaymentProvider,
      Provider<RemovePartialPaymentCase> removePartialPaymentProvider,
      Provider<RemoveLastUnpaidPartialPaymentCase> removeLastUnpaidPartialPaymentProvider,
      Provider<ChangePaymentTypeOfPartialPaymentCase> changePaymentTypeOfPartialPaymentProvider,
      Provider<ChangeAmountPaidOfPartialPaymentCase> changeAmountPaidOfPartialPaymentProvider,
      Provider<PartialPaymentInteractor> getValidPartialPaymentProvider,
      Provider<PayPartialPaymentCase> payPartialPaymentProvider,
      Provider<FinishCurrentReceiptWithPartialPaymentsCase> finishCurrentReceiptWithPartialPaymentsProvider,
      Provider<PayUsingApiTransactionCase> payUsingApiTransactionProvider,
      Provider<RemoveTipsFromPaymentCase> removeTipsFromPaymentProvider,
      Provider<CancelProcessingPaymentsCase> cancelProcessingPaymentsProvider,
      Provider<UpdateSelectedPaymentTypeCase> updateSelectedPaymentTypeProvider,
      Provider<OpenBackOfficeUrlWithAuthCase> openBackOfficeUrlWithAuthProvider,
      Provider<StartValsaliaPaymentCase> startValsaliaPaymentProvider,
      Provider<Router> routerProvider) {
    this.observeProcessingPaymentsStateProvider = observeProcessingPaymentsStateProvider;
    this.observeRewardRedemptionStateProvider = observeRewardRedemptionStateProvider;
    this.appendNewPartialPaymentProvider = appendNewPartialPaymentProvider;
    this.removePartialPaymentProvider = removePartialPaymentProvider;
    this.removeLastUnpaidPartialPaymentProvider = removeLastUnpaidPartialPaymentProvider;
    this.changePaymentTypeOfPartialPaymentProvider = changePaymentTypeOfPartialPaymentProvider;
    this.changeAmountPaidOfPartialPaymentProvider = changeAmountPaidOfPartialPaymentProvider;
    this.getValidPartialPaymentProvider = getValidPartialPaymentProvider;
    this.payPartialPaymentProvider = payPartialPaymentProvider;
    this.finishCurrentReceiptWithPartialPaymentsProvider = finishCurrentReceiptWithPartialPaymentsProvider;
    this.payUsingApiTransactionProvider = payUsingApiTransactionProvider;
    this.removeTipsFromPaymentProvider = removeTipsFromPaymentProvider;
    this.cancelProcessingPaymentsProvider = cancelProcessingPaymentsProvider;
    this.updateSelectedPaymentTypeProvider = updateSelectedPaymentTypeProvider;
    this.openBackOfficeUrlWithAuthProvider = openBackOfficeUrlWithAuthProvider;
    this.startValsaliaPaymentProvider = startValsaliaPaymentProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public SplitPaymentViewModel get() {
    return newInstance(observeProcessingPaymentsStateProvider.get(), observeRewardRedemptionStateProvider.get(), appendNewPartialPaymentProvider.get(), removePartialPaymentProvider.get(), removeLastUnpaidPartialPaymentProvider.get(), changePaymentTypeOfPartialPaymentProvider.get(), changeAmountPaidOfPartialPaymentProvider.get(), getValidPartialPaymentProvider.get(), payPartialPaymentProvider.get(), finishCurrentReceiptWithPartialPaymentsProvider.get(), payUsingApiTransactionProvider.get(), removeTipsFromPaymentProvider.get(), cancelProcessingPaymentsProvider.get(), updateSelectedPaymentTypeProvider.get(), openBackOfficeUrlWithAuthProvider.get(), startValsaliaPaymentProvider.get(), routerProvider.get());
  }

  public static SplitPaymentViewModelFactory create(Provider<GetProcessingResults> observeProcessingPaymentsStateProvider,
      Provider<ObserveRewardRedemptionStateCase> observeRewardRedemptionStateProvider,
      Provider<AppendNewPartialPaymentCase> appendNewPartialPaymentProvider,
      Provider<RemovePartialPaymentCase> removePartialPaymentProvider,
      Provider<RemoveLastUnpaidPartialPaymentCase> removeLastUnpaidPartialPaymentProvider,
      Provider<ChangePaymentTypeOfPartialPaymentCase> changePaymentTypeOfPartialPaymentProvider,
      Provider<ChangeAmountPaidOfPartialPaymentCase> changeAmountPaidOfPartialPaymentProvider,
      Provider<PartialPaymentInteractor> getValidPartialPaymentProvider,
      Provider<PayPartialPaymentCase> payPartialPaymentProvider,
      Provider<FinishCurrentReceiptWithPartialPaymentsCase> finishCurrentReceiptWithPartialPaymentsProvider,
      Provider<PayUsingApiTransactionCase> payUsingApiTransactionProvider,
      Provider<RemoveTipsFromPaymentCase> removeTipsFromPaymentProvider,
      Provider<CancelProcessingPaymentsCase> cancelProcessingPaymentsProvider,
      Provider<UpdateSelectedPaymentTypeCase> updateSelectedPaymentTypeProvider,
      Provider<OpenBackOfficeUrlWithAuthCase> openBackOfficeUrlWithAuthProvider,
      Provider<StartValsaliaPaymentCase> startValsaliaPaymentProvider,
      Provider<Router> routerProvider) {
    return new SplitPaymentViewModelFactory(observeProcessingPaymentsStateProvider, observeRewardRedemptionStateProvider, appendNewPartialPaymentProvider, removePartialPaymentProvider, removeLastUnpaidPartialPaymentProvider, changePaymentTypeOfPartialPaymentProvider, changeAmountPaidOfPartialPaymentProvider, getValidPartialPaymentProvider, payPartialPaymentProvider, finishCurrentReceiptWithPartialPaymentsProvider, payUsingApiTransactionProvider, removeTipsFromPaymentProvider, cancelProcessingPaymentsProvider, updateSelectedPaymentTypeProvider, openBackOfficeUrlWithAuthProvider, startValsaliaPaymentProvider, routerProvider);
  }

  public static SplitPaymentViewModel newInstance(GetProcessingResults observeProcessingPaymentsState,
      ObserveRewardRedemptionStateCase observeRewardRedemptionState,
      AppendNewPartialPaymentCase appendNewPartialPayment,
      RemovePartialPaymentCase removePartialPayment,
      RemoveLastUnpaidPartialPaymentCase removeLastUnpaidPartialPayment,
      ChangePaymentTypeOfPartialPaymentCase changePaymentTypeOfPartialPayment,
      ChangeAmountPaidOfPartialPaymentCase changeAmountPaidOfPartialPayment,
      PartialPaymentInteractor getValidPartialPayment,
      PayPartialPaymentCase payPartialPayment,
      FinishCurrentReceiptWithPartialPaymentsCase finishCurrentReceiptWithPartialPayments,
      PayUsingApiTransactionCase payUsingApiTransaction,
      RemoveTipsFromPaymentCase removeTipsFromPayment,
      CancelProcessingPaymentsCase cancelProcessingPayments,
      UpdateSelectedPaymentTypeCase updateSelectedPaymentType,
      OpenBackOfficeUrlWithAuthCase openBackOfficeUrlWithAuth,
      StartValsaliaPaymentCase startValsaliaPayment,
      Router router) {
    return new SplitPaymentViewModel(observeProcessingPaymentsState, observeRewardRedemptionState, appendNewPartialPayment, removePartialPayment, removeLastUnpaidPartialPayment, changePaymentTypeOfPartialPayment, changeAmountPaidOfPartialPayment, getValidPartialPayment, payPartialPayment, finishCurrentReceiptWithPartialPayments, payUsingApiTransaction, removeTipsFromPayment, cancelProcessingPayments, updateSelectedPaymentType, openBackOfficeUrlWithAuth, startValsaliaPayment, router);
  }
}
