/*
 * Drives a screen where one receipt is paid by several partial payments: it adds and removes
 * parts, changes each part's type and cash amount, charges each part along the path its payment
 * method needs, and finally closes the receipt. Two flows started in init keep State filled with
 * the processing payments, the receipt and the reward-finalising flag. User actions call use cases
 * and report back through State, through one-off UiEvent values for dialogs, and through Router
 * navigation. Charging a part runs onChargePayment, then handleValidPartialPayment, then either a
 * screen change, an API transaction, the Valsalia start step with a location-permission round
 * trip, or executePartialPayment. Finishing is guarded by State.Status: onDoneButtonClick moves it
 * from INITIALIZED to RECEIPT_PAYMENT_FINISHING_STARTED, failures move it back, and
 * onAllPaymentsCompleted sets COMPLETED and sends analytics.
 */
package com.valsalia.presentantion.sale.payment.split

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.common.ServerException
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord.PaymentItem
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.observeAsFlow
import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ReadinessBlocked
import com.valsalia.domain.interactor.paymentsystems.valsalia.StartValsaliaPaymentCase
import com.valsalia.domain.interactor.belrorio.PerformRefundCase
import com.valsalia.domain.interactor.rewards.ObserveRewardRedemptionStateCase
import com.valsalia.domain.interactor.sale.AppendNewPartialPaymentCase
import com.valsalia.domain.interactor.sale.CancelProcessingPaymentsCase
import com.valsalia.domain.interactor.sale.ChangeAmountPaidOfPartialPaymentCase
import com.valsalia.domain.interactor.sale.ChangePaymentTypeOfPartialPaymentCase
import com.valsalia.domain.interactor.sale.FinishCurrentReceiptWithPartialPaymentsCase
import com.valsalia.domain.interactor.sale.FinishCurrentReceiptWithPartialPaymentsCase.SaFiscalOutcome
import com.valsalia.domain.interactor.sale.GetProcessingResults
import com.valsalia.domain.interactor.sale.PartialPaymentInteractor
import com.valsalia.domain.interactor.sale.PayPartialPaymentCase
import com.valsalia.domain.interactor.sale.RemoveLastUnpaidPartialPaymentCase
import com.valsalia.domain.interactor.sale.RemovePartialPaymentCase
import com.valsalia.domain.interactor.sale.RemoveTipsFromPaymentCase
import com.valsalia.domain.interactor.sale.UpdateSelectedPaymentTypeCase
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlWithAuthCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.toApiName
import com.valsalia.domain.toReceiptLabel
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import com.valsalia.presentantion.settings.PaymentsOnboardingConstants
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import logging.Logger
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import analytics.RootStatusFormatter
import analytics.formatForMixpanel
import java.util.UUID

/**
 * Every constructor argument is a use case or the router. The only data this class holds itself is
 * mutableState, the event flow and the amountChange job, so the payments list itself lives behind
 * the use cases and reaches the screen through the flows collected in init.
 */
class SplitPaymentViewModel(
    private val observeProcessingPaymentsState: GetProcessingResults,
    private val observeRewardRedemptionState: ObserveRewardRedemptionStateCase,
    private val appendNewPartialPayment: AppendNewPartialPaymentCase,
    private val removePartialPayment: RemovePartialPaymentCase,
    private val removeLastUnpaidPartialPayment: RemoveLastUnpaidPartialPaymentCase,
    private val changePaymentTypeOfPartialPayment: ChangePaymentTypeOfPartialPaymentCase,
    private val changeAmountPaidOfPartialPayment: ChangeAmountPaidOfPartialPaymentCase,
    private val getValidPartialPayment: PartialPaymentInteractor,
    private val payPartialPayment: PayPartialPaymentCase,
    private val finishCurrentReceiptWithPartialPayments: FinishCurrentReceiptWithPartialPaymentsCase,
    private val payUsingApiTransaction: PayUsingApiTransactionCase,
    private val removeTipsFromPayment: RemoveTipsFromPaymentCase,
    private val cancelProcessingPayments: CancelProcessingPaymentsCase,
    private val updateSelectedPaymentType: UpdateSelectedPaymentTypeCase,
    private val openBackOfficeUrlWithAuth: OpenBackOfficeUrlWithAuthCase,
    private val startValsaliaPayment: StartValsaliaPaymentCase,
    private val router: Router,
) : ViewModel() {

    /**
     * Every write goes through update, which applies the copy to the latest value, so the two init
     * collectors and the use case callbacks do not overwrite each other's fields.
     */
    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()
    /**
     * Carries one-shot actions such as dialogs and permission requests that must not be replayed
     * like state. Every emit uses tryEmit, which does not suspend, so emitting works from plain
     * callbacks as well as coroutines.
     */
    private val mutableEvents: MutableSharedFlow<UiEvent> = createEventFlow()
    val events: SharedFlow<UiEvent> = mutableEvents.asSharedFlow()

    init {
        Logger.log("SplitPaymentViewModel", "Init")
        // Only the finalisation flag of the reward state is kept, and distinctUntilChanged skips
        // repeats. After catch logs an error the flow completes, so finalisingRewards keeps its
        // last value from then on.
        viewModelScope.launch {
            observeRewardRedemptionState.asFlow()
                .map { rewardState -> rewardState.finalisationInProgress }
                .distinctUntilChanged()
                .catch { error ->
                    Timber.e(error)
                }
                .collectLatest { finalisingRewards ->
                    mutableState.update { it.copy(finalisingRewards = finalisingRewards) }
                }
        }
        viewModelScope.launch {
            // Copies the payments state and the receipt state into State on each emission.
            // collectLatest drops the handling of an older result if a newer one arrives first.
            observeProcessingPaymentsState.observeAsFlow(Unit)
                .map { it as GetProcessingResults.Result }
                .catch { error -> Timber.e(error) }
                .collectLatest { processingResults ->
                    mutableState.update {
                        it.copy(
                            paymentsState = processingResults.paymentState,
                            receiptState = processingResults.processingReceiptState
                        )
                    }
                }
        }
    }

    /**
     * Opens the PosLink terminal list for the given partial payment.
     */
    fun pairPosLinkTerminalClick(paymentUUID: UUID) {
        Logger.log("SplitPaymentViewModel", "pairPosLinkTerminalClick")
        router.navigateTo(PaymentFlowState.PosLinkTerminals(paymentUUID))
    }

    /**
     * The returned value is discarded. Nothing here writes State; paymentsState changes only
     * through the init flow or executePartialPayment.
     */
    fun onMinusClick() {
        Logger.log("SplitPaymentViewModel", "onMinusClick")
        launchSafely(viewModelScope, "onMinusClick", viewModelExceptionHandler) {
            removeLastUnpaidPartialPayment.awaitSingle()
        }
    }

    /**
     * As with onMinusClick, the new part shows up only through the observed processing results.
     */
    fun onPlusClick() {
        Logger.log("SplitPaymentViewModel", "onPlusClick")
        launchSafely(viewModelScope, "onPlusClick", viewModelExceptionHandler) {
            appendNewPartialPayment.awaitSingle()
        }
    }

    /**
     * Reads a snapshot of State once, so the decision below uses the values present at the moment
     * of the click.
     */
    fun onBackButtonClick() {
        Logger.log("SplitPaymentViewModel", "onBackButtonClick")
        val state = mutableState.value
        val partialsStates = state.paymentsState
        // Sums the paid amount of paid cash parts only. Card or other paid parts add nothing, and
        // with no payments state the sum is 0.
        val paidCashPartialAmount = partialsStates?.newListPayments?.filter { it.isPaid && it.paymentType.isCash }?.sumOf { it.paidAmount } ?: 0L
        val isFinalised = partialsStates?.fullyPaid

        // The fully-paid check sits before the zero-cash check. A fully paid receipt with no cash
        // therefore shows the confirm dialog instead of cancelling. Example: 500 paid in cash and
        // not fully paid shows the cancel-and-go-back dialog; only card parts paid and not fully
        // paid gives 0 and cancels straight away.
        when {
            paidCashPartialAmount > 0 && isFinalised == false -> mutableEvents.tryEmit(
                UiEvent.ShowCancelPaymentAndGoingBackDialog
            )

            isFinalised == true -> mutableEvents.tryEmit(
                UiEvent.ShowConfirmMessageDialog
            )

            // Reached directly when no cash was taken, or later through onGoingBackConfirmed once
            // the user accepts the dialog.
            paidCashPartialAmount == 0L -> cancelProcessingPaymentsAndGoBack()
        }
    }

    /**
     * Sets loading before the use case starts. Both callbacks below clear it again, whichever way
     * the cancellation ends.
     */
    private fun cancelProcessingPaymentsAndGoBack() {
        Logger.log("SplitPaymentViewModel", "cancelProcessingPaymentsAndGoBack")
        mutableState.update { state ->
            state.copy(loading = true)
        }
        // The default Param has no confirmation. If PayGate needs one, the result asks for it and
        // onPaygateCancelAllApprovedClick retries with confirmation.
        cancelProcessingPayments.execute(
            CancelProcessingPaymentsCase.Param(),
            ::onCancelProcessingError,
            ::onCancelProcessingResult
        )
    }

    /**
     * Only a ServerException, which covers a failed refund, reaches the user as a dialog. Any
     * other error is just logged, and the screen stays where it was.
     */
    private fun onCancelProcessingError(throwable: Throwable) {
        mutableState.update { state ->
            state.copy(loading = false)
        }
        if (throwable is ServerException) {
            Logger.log("SplitPaymentViewModel", "cancellation - refund failed")
            mutableEvents.tryEmit(UiEvent.ShowCancellationFailed)
            return
        }
        Timber.e(throwable)
    }

    /**
     * SUCCESS leaves the split screen back to the main payment flow. NEED_PAYGATE_CONFIRMATION
     * keeps the screen and asks the user to approve cancelling everything.
     */
    private fun onCancelProcessingResult(result: CancelProcessingPaymentsCase.Result) {
        mutableState.update { state ->
            state.copy(loading = false)
        }
        when (result) {
            CancelProcessingPaymentsCase.Result.SUCCESS -> {
                Logger.log("SplitPaymentViewModel", "cancellation - success")
                router.backTo(PaymentFlowState.Main)
            }

            CancelProcessingPaymentsCase.Result.NEED_PAYGATE_CONFIRMATION -> {
                Logger.log("SplitPaymentViewModel", "cancellation - need paygate confirmation")
                mutableEvents.tryEmit(UiEvent.ShowPayGateCancelAllConfirmation)
            }
        }
    }

    fun onGoingBackConfirmed() {
        Logger.log("SplitPaymentViewModel", "onGoingBackConfirmed")
        cancelProcessingPaymentsAndGoBack()
    }

    /**
     * Follows ShowPayGateCancelPaymentConfirmation and repeats the removal of that one part with
     * the second Param value set to true, the case that removePaymentType had to stop for.
     */
    fun onPaygateCancelPaymentApprovedClick(paymentUUID: UUID) {
        Logger.log("SplitPaymentViewModel", "onPaygateCancelPaymentApprovedClick")
        launchSafely(viewModelScope, "onPaygateCancelPaymentApprovedClick", viewModelExceptionHandler) {
            removePartialPayment.awaitSingleWith(
                RemovePartialPaymentCase.Param(
                    paymentUUID,
                    true
                )
            )
        }
    }

    /**
     * Unlike cancelProcessingPaymentsAndGoBack, this path passes the confirmation flag and does
     * not touch loading.
     */
    fun onPaygateCancelAllApprovedClick() {
        Logger.log("SplitPaymentViewModel", "onPaygateCancelAllApprovedClick")
        launchSafely(viewModelScope, "onPaygateCancelAllApprovedClick", viewModelExceptionHandler) {
            when (cancelProcessingPayments.awaitSingleWith(
                CancelProcessingPaymentsCase.Param(true)
            )) {
                CancelProcessingPaymentsCase.Result.SUCCESS -> router.backTo(PaymentFlowState.Main)
                // The flag already carries the confirmation, so being asked again is treated as a
                // failure. error throws IllegalStateException inside launchSafely.
                CancelProcessingPaymentsCase.Result.NEED_PAYGATE_CONFIRMATION -> error("Cancellation already confirmed")
            }
        }
    }

    /**
     * The status guard makes repeated taps do nothing until the finish attempt ends. Every failure
     * path sets status back to INITIALIZED, which re-enables the button.
     */
    fun onDoneButtonClick() {
        Logger.log("SplitPaymentViewModel", "onDoneButtonClick")
        val state = mutableState.value
        if (state.status != State.Status.INITIALIZED) return
        Logger.log("SplitPaymentViewModel", "finishCurrentReceiptWithPartialPaymentsCase")
        mutableState.update {
            // Reads fiscalIntegration from the snapshot taken above, not from the value passed to
            // update. Loading is shown only when the Saudi Arabia or Spain integration is on;
            // otherwise the status changes without a spinner.
            val isLoading =
                state.fiscalIntegration?.isSaudiArabiaIntegrated == true || state.fiscalIntegration?.isSpainIntegrated == true
            it.copy(
                status = State.Status.RECEIPT_PAYMENT_FINISHING_STARTED,
                loading = isLoading
            )
        }
        // The outcome comes back through the two callbacks. A thrown error resets the state, and a
        // returned outcome is sorted by handleFinishReceiptResult.
        finishCurrentReceiptWithPartialPayments.execute(
            Unit,
            ::onFinishReceiptFailure,
            ::onFinishReceiptSuccess
        )
    }

    /**
     * Resets the status so the user can tap done again. The error is only logged, with no dialog.
     */
    private fun onFinishReceiptFailure(throwable: Throwable) {
        mutableState.update { state ->
            state.copy(status = State.Status.INITIALIZED, loading = false)
        }
        Timber.e(throwable)
    }

    private fun onFinishReceiptSuccess(outcome: FinishCurrentReceiptWithPartialPaymentsCase.UseCaseOutcome) {
        handleFinishReceiptResult(outcome)
    }

    // Each typed amount waits for the one before it, so every key reaches the parts, in order.
    private var amountChange: Job? = null

    fun onCashAmountAmountChange(paymentUUID: UUID, amountPaid: Long) {
        Logger.log("SplitPaymentViewModel", "onCashAmountAmountChange")
        // Keeps the previous job before replacing the field. The new coroutine joins it first, and
        // join returns once that job ends, whether it failed or not, so a failed change does not
        // block later ones.
        val previous = amountChange
        // Launched with the handler directly rather than launchSafely, so the returned Job can be
        // stored for the next change to wait on.
        amountChange = viewModelScope.launch(viewModelExceptionHandler) {
            previous?.join()
            changeAmountPaidOfPartialPayment.awaitSingleWith(
                ChangeAmountPaidOfPartialPaymentCase.Params(
                    paymentUUID,
                    amountPaid
                )
            )
        }
    }

    /**
     * Changes are not queued here as amount changes are; each type change runs in its own
     * coroutine.
     */
    fun onPaymentTypeChange(paymentUUID: UUID, paymentType: PaymentType) {
        Logger.log("SplitPaymentViewModel", "onPaymentTypeChange")
        launchSafely(viewModelScope, "onPaymentTypeChange", viewModelExceptionHandler) {
            changePaymentTypeOfPartialPayment.awaitSingleWith(
                ChangePaymentTypeOfPartialPaymentCase.Params(
                    paymentUUID,
                    paymentType
                )
            )
        }
    }

    fun onRemovePaymentClick(it: PaymentItem) {
        Logger.log("SplitPaymentViewModel", "onRemovePaymentClick")
        // A paid payment needs confirmation first, as removing it takes the payment back. The
        // dialog keeps a callback that removes it by id.
        if (it.isPaid) {
            Logger.log("SplitPaymentViewModel", "ShowDeletePaidPaymentDialog")
            mutableEvents.tryEmit(
                UiEvent.ShowDeletePaidPaymentDialog(
                    onConfirm = { removePaymentType(it.id) }
                )
            )
        } else {
            removePaymentType(it.id)
        }
    }

    /**
     * Removes the tips from that payment. Failures are only logged, and success does nothing here,
     * as the new state arrives through the observed flow.
     */
    fun onPaymentWithTipsChanged(payment: PaymentItem) {
        Logger.log("SplitPaymentViewModel", "onPaymentWithTipsChanged")
        removeTipsFromPayment.execute(
            payment.id,
            { Timber.e(it) },
            {}
        )
    }

    /**
     * The interactor checks the part first. Success carries the PaymentItem used to pick the
     * payment route.
     */
    fun onChargePayment(paymentUUID: UUID) {
        Logger.log("SplitPaymentViewModel", "onChargePayment")
        launchSafely(viewModelScope, "onChargePayment", viewModelExceptionHandler) {
            when (val partialPaymentResult = getValidPartialPayment.awaitSingleWith(paymentUUID)) {
                is PartialPaymentInteractor.PartialPaymentResult.Success -> {
                    handleValidPartialPayment(partialPaymentResult.payment, paymentUUID)
                }

                is PartialPaymentInteractor.PartialPaymentResult.EmptyResult ->
                    Timber.e(IllegalArgumentException("invalid params! Total/Amount is zero"))
            }
        }
    }

    /**
     * Opens the back office at the payments onboarding page, using the key from
     * PaymentsOnboardingConstants.
     */
    fun onActivateValsaliaAccountClick() {
        launchSafely(viewModelScope, "activate_valsalia_account", viewModelExceptionHandler) {
            openBackOfficeUrlWithAuth(PaymentsOnboardingConstants.getPaymentsOnboarding().key)
        }
    }

    /**
     * Runs the same start step as handleValsaliaPaymentClick and is entered once location
     * permission has been granted.
     */
    fun payWithLocationPermissionGranted(
        paymentType: PaymentType,
        paymentUUID: UUID,
        amountPaid: Long
    ) {
        Logger.log("SplitPaymentViewModel", "payWithLocationPermissionGranted")
        launchSafely(viewModelScope, "payWithLocationPermissionGranted", viewModelExceptionHandler) {
            // The start step is run again because the state may have changed while the permission
            // dialog was open. Here ReadyToCharge charges, where handleValsaliaPaymentClick would
            // ask for permission.
            val invoke = startValsaliaPayment(
                StartValsaliaPaymentCase.Params(
                    paymentType = paymentType,
                    amountToPay = amountPaid,
                    paymentUUID = paymentUUID
                )
            )
            // BlockedReason is checked by type first. RequiresTipScreen opens AddTip before
            // charging, and ReadyToCharge goes on to charge the partial payment.
            when (invoke) {
                is ReadinessBlocked -> mutableEvents.tryEmit(UiEvent.ShowReaderBlocked(invoke))
                StartValsaliaPaymentCase.ChargeState.RequiresTipScreen -> {
                    Logger.log("SplitPaymentViewModel", "Go to add tip screen (TTP)")
                    router.navigateTo(PaymentFlowState.AddTip(paymentUUID, true))
                }

                StartValsaliaPaymentCase.ChargeState.ReadyToCharge -> {
                    Logger.log("SplitPaymentViewModel", "Charge Valsalia payment")
                    executePartialPayment(paymentUUID)
                }
            }
        }
    }

    /**
     * Reads the current State, which onAllPaymentsCompleted has just marked COMPLETED. If the
     * receipt or the payments state is still null, no event of either kind is sent.
     */
    private fun sendSplitPaymentCompletedAnalytics() {
        val finishedReceipt = mutableState.value.receiptState?.receipt
        val paidPayments = mutableState.value.paymentsState
        if (finishedReceipt == null || paidPayments == null) return
        // Sends one PARTIAL_PAYMENT_PAID event for each distributed payment before the single
        // completion event.
        paidPayments.distributedPayments.forEach(::sendPartialPaymentPaidAnalytics)
        finishedReceipt.run {
            val hasCustomer = customerId != null
            val hasDiscount = !calculation.discountAmountSums.isEmpty()
            val hasTax = calculation.hasAddedTax || calculation.hasIncludedTax
            val paymentsCount = paidPayments.distributedPayments.size.toString()
            // A flag is set as soon as the total is non-zero. For example, 150 bonus redeemed
            // gives true and 0 gives false.
            val pointsRedeemed = calculation.totalBonusRedeemed != 0L
            // Earned points count only when a customer is assigned, so a receipt with earned bonus
            // but no customer reports false.
            val pointsEarned = calculation.totalBonusEarned != 0L && hasCustomer
            val diningOptionApplied = diningOption != null
            // Both trackers get the same facts. RootStatusFormatter and formatForMixpanel only
            // change how each true or false value is written, and the count is the plain decimal
            // size, such as 3 parts giving "3".
            val analyticsParams = mutableMapOf<AnalyticsEventParam, String>(
                AnalyticsEventParam.NUMBER_OF_PARTIAL_PAYMENTS to paymentsCount,
                AnalyticsEventParam.TAX_APPLIED to RootStatusFormatter.toAnalyticsValue(hasTax),
                AnalyticsEventParam.DISCOUNTS_APPLIED to RootStatusFormatter.toAnalyticsValue(hasDiscount),
                AnalyticsEventParam.DISCOUNT_BY_POINTS_APPLIED to RootStatusFormatter.toAnalyticsValue(pointsRedeemed),
                AnalyticsEventParam.POINTS_EARNED to RootStatusFormatter.toAnalyticsValue(pointsEarned),
                AnalyticsEventParam.DINING_OPTION_APPLIED to RootStatusFormatter.toAnalyticsValue(diningOptionApplied),
                AnalyticsEventParam.CUSTOMER_ASSIGNED to RootStatusFormatter.toAnalyticsValue(hasCustomer),
            )
            val mixpanelParams = mutableMapOf<MixpanelEventParam, String>(
                MixpanelEventParam.NUMBER_OF_PARTIAL_PAYMENTS to paymentsCount,
                MixpanelEventParam.TAX_APPLIED to hasTax.formatForMixpanel(),
                MixpanelEventParam.DISCOUNTS_APPLIED to hasDiscount.formatForMixpanel(),
                MixpanelEventParam.DISCOUNT_BY_POINTS_APPLIED to pointsRedeemed.formatForMixpanel(),
                MixpanelEventParam.POINTS_EARNED to pointsEarned.formatForMixpanel(),
                MixpanelEventParam.DINING_OPTION_APPLIED to diningOptionApplied.formatForMixpanel(),
                MixpanelEventParam.CUSTOMER_ASSIGNED to hasCustomer.formatForMixpanel(),
            )
            AnalyticsTracker.track(AnalyticsEvent.SPLIT_PAYMENT_COMPLETED, analyticsParams)
            MixpanelTracker.track(MixpanelEvent.SPLIT_PAYMENT_COMPLETED, mixpanelParams)
        }
    }

    /**
     * Builds one event per paid part. The payment type is sent by its API name to one tracker and
     * by its receipt label to the other.
     */
    private fun sendPartialPaymentPaidAnalytics(payment: PaymentItem) {
        val analyticsParams = mutableMapOf<AnalyticsEventParam, String>()
        val mixpanelParams = mutableMapOf<MixpanelEventParam, String>()
        analyticsParams[AnalyticsEventParam.PAYMENT_TYPE] = payment.paymentType.toApiName()
        mixpanelParams[MixpanelEventParam.PAYMENT_TYPE] = payment.paymentType.toReceiptLabel()
        // Cash rounding is reported to Mixpanel only, and it is true whenever the rounding amount
        // is non-zero.
        mixpanelParams[MixpanelEventParam.CASH_ROUNDING] = (payment.roundingAmount != 0L).formatForMixpanel()
        when (payment.paymentType.method) {
            PaymentType.Method.Other -> {
                // Other types add their readable name, or an empty string when it is null.
                analyticsParams[AnalyticsEventParam.OTHER_PAYMENT_TYPE_NAME] =
                    payment.paymentType.readableName ?: ""
                mixpanelParams[MixpanelEventParam.OTHER_PAYMENT_TYPE_NAME] =
                    payment.paymentType.readableName ?: ""
            }

            PaymentType.Method.Cash -> {
                // Cash parts report whether change was given, meaning a non-zero change amount.
                analyticsParams[AnalyticsEventParam.CASH_CHANGE] =
                    RootStatusFormatter.toAnalyticsValue(payment.changeAmount != 0L)
                mixpanelParams[MixpanelEventParam.CASH_CHANGE] =
                    (payment.changeAmount != 0L).formatForMixpanel()
            }

            else -> Unit
        }
        AnalyticsTracker.track(AnalyticsEvent.PARTIAL_PAYMENT_PAID, analyticsParams)
        MixpanelTracker.track(MixpanelEvent.PARTIAL_PAYMENT_PAID, mixpanelParams)
    }

    private fun handleValidPartialPayment(sellPayment: PaymentItem, paymentUUID: UUID) {
        // Branch order matters. Cash is matched by method before the connection type is looked at,
        // and ValsaliaPayment is reached only when the method is not API_BASED. Anything left is
        // paid directly.
        when {
            sellPayment.paymentType.method == PaymentType.Method.Cash -> {
                Logger.log("SplitPaymentViewModel", "Go to cash payment screen")
                router.navigateTo(PaymentFlowState.CashPartial(paymentUUID))
            }

            sellPayment.paymentType.method.connectionType == PaymentType.Method.ConnectionType.API_BASED -> {
                // The transaction runs in a coroutine because this function is not suspending.
                // Each result turns into either a screen change or a dialog event.
                launchSafely(viewModelScope, "handleValidPartialPayment", viewModelExceptionHandler) {
                    Logger.log("SplitPaymentViewModel", "Pay using API transaction")
                    when (payUsingApiTransaction.awaitSingleWith(
                        PayUsingApiTransactionCase.Params(
                            sellPayment.paymentType,
                            paymentUUID
                        )
                    )) {
                        // The offline case shows the Vantiv internet message rather than the
                        // general one used by executePartialPayment.
                        PayUsingApiTransactionCase.Result.DEVICE_IS_OFFLINE -> {
                            Logger.log("SplitPaymentViewModel", "Device is offline")
                            mutableEvents.tryEmit(UiEvent.ShowVantivRequiredInternetConnection)
                        }

                        PayUsingApiTransactionCase.Result.STARTED -> {
                            Logger.log("SplitPaymentViewModel", "Transaction started")
                            router.navigateTo(PaymentFlowState.ApiBased)
                        }

                        PayUsingApiTransactionCase.Result.CUSTOMER_TAX_NUMBER_REQUIRED -> {
                            Logger.log("SplitPaymentViewModel", "Customer tax number required")
                            mutableEvents.tryEmit(UiEvent.ShowEsCustomerTaxNumberRequired)
                        }

                        // The event carries the payment id so a handler can open pairing for that
                        // part, as pairPosLinkTerminalClick takes a payment id.
                        PayUsingApiTransactionCase.Result.POSLINK_TERMINAL_NOT_CONFIGURED -> {
                            Logger.log("SplitPaymentViewModel", "PosLink terminal not configured")
                            mutableEvents.tryEmit(
                                UiEvent.ShowPosLinkTerminalNotConfigured(paymentUUID)
                            )
                        }

                        PayUsingApiTransactionCase.Result.PAYGATE_NOT_CONFIGURED -> {
                            Logger.log("SplitPaymentViewModel", "PayGate not configured")
                            // A missing PayGate setup goes straight to its settings screen for
                            // this payment, with no dialog.
                            router.navigateTo(PaymentFlowState.PayGateSettings(paymentUUID))
                        }
                    }
                }
            }

            sellPayment.paymentType.method == PaymentType.Method.ValsaliaPayment -> {
                // Valsalia payments need Android 8 (API 26) or later. Older devices get a message
                // instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    mutableEvents.tryEmit(UiEvent.ShowValsaliaRequiresAndroid8)
                } else {
                    // The part's full amount is passed on, and it later returns unchanged through
                    // RequestLocationPermission.
                    handleValsaliaPaymentClick(sellPayment.paymentType, paymentUUID, sellPayment.amount)
                }
            }

            else ->
                launchSafely(viewModelScope, "handleValidPartialPayment", viewModelExceptionHandler) {
                    // Cash, API-based and Valsalia methods have been handled above; every other
                    // method is charged here.
                    executePartialPayment(paymentUUID)
                }
        }
    }

    /**
     * The first of two start calls for Valsalia. When the reader is ready it does not charge; it
     * asks the UI for location permission, and the UI answers through
     * payWithLocationPermissionGranted.
     */
    private fun handleValsaliaPaymentClick(
        paymentType: PaymentType,
        paymentUUID: UUID,
        amountPaid: Long
    ) {
        launchSafely(viewModelScope, "handleValsaliaPaymentClick", viewModelExceptionHandler) {
            val invoke = startValsaliaPayment(
                StartValsaliaPaymentCase.Params(
                    paymentType = paymentType,
                    amountToPay = amountPaid,
                    paymentUUID = paymentUUID
                )
            )
            when (invoke) {
                is ReadinessBlocked -> mutableEvents.tryEmit(UiEvent.ShowReaderBlocked(invoke))
                StartValsaliaPaymentCase.ChargeState.RequiresTipScreen -> {
                    Logger.log("SplitPaymentViewModel", "Go to add tip screen (TTP)")
                    router.navigateTo(PaymentFlowState.AddTip(paymentUUID, true))
                }

                StartValsaliaPaymentCase.ChargeState.ReadyToCharge -> {
                    Logger.log("SplitPaymentViewModel", "Request location permission for Valsalia")
                    // The event carries type, id and amount so the permission result can call
                    // payWithLocationPermissionGranted with the same values.
                    mutableEvents.tryEmit(
                        UiEvent.RequestLocationPermission(
                            paymentType,
                            paymentUUID,
                            amountPaid
                        )
                    )
                }
            }
        }
    }

    /**
     * Shared by the plain path and by the Valsalia path after permission. It is suspending, so its
     * callers run it inside launchSafely.
     */
    private suspend fun executePartialPayment(paymentUUID: UUID) {
        Logger.log("SplitPaymentViewModel", "Pay partial payment")
        // Both optional parameters are passed as null from every caller here.
        when (val result = payPartialPayment.awaitSingleWith(
            PayPartialPaymentCase.Params(
                paymentUUID,
                null,
                null
            )
        )) {
            is PayPartialPaymentCase.PaymentOutcome.PaymentSystemStarted -> {
                Logger.log("SplitPaymentViewModel", "Payment system started")
                // An external payment system took over, so the transaction status screen follows
                // the rest.
                router.navigateTo(PaymentFlowState.TransactionStatus)
            }

            is PayPartialPaymentCase.PaymentOutcome.Success -> {
                Logger.log("SplitPaymentViewModel", "Payment paid successfully")
                // The returned state is written at once instead of waiting for the init collector,
                // so State already shows the paid part when PartialFinished opens.
                mutableState.update { state ->
                    state.copy(paymentsState = result.paymentsState)
                }
                router.navigateTo(PaymentFlowState.PartialFinished(paymentUUID))
            }

            is PayPartialPaymentCase.PaymentOutcome.InternetRequired -> {
                Logger.log("SplitPaymentViewModel", "Payment / Internet required")
                mutableEvents.tryEmit(UiEvent.ShowInternetRequiredMessage)
            }

            PayPartialPaymentCase.PaymentOutcome.CustomerTaxNumberRequired -> {
                Logger.log("SplitPaymentViewModel", "Customer tax number required")
                mutableEvents.tryEmit(UiEvent.ShowEsCustomerTaxNumberRequired)
            }

            PayPartialPaymentCase.PaymentOutcome.ValsaliaAccountNotReady -> {
                Logger.log("SplitPaymentViewModel", "Valsalia account not ready")
                mutableEvents.tryEmit(UiEvent.ShowValsaliaAccountNotReady)
            }

            PayPartialPaymentCase.PaymentOutcome.ValsaliaTerminalNotPaired -> {
                Logger.log("SplitPaymentViewModel", "Valsalia terminal not paired")
                mutableEvents.tryEmit(UiEvent.ShowValsaliaTerminalNotPaired)
            }
        }
    }

    /**
     * The deletion is tracked before the removal runs, so it is counted even when removal fails or
     * needs confirmation.
     */
    private fun removePaymentType(paymentUUID: UUID) {
        Logger.log("SplitPaymentViewModel", "removePaymentType")
        AnalyticsTracker.track(AnalyticsEvent.DELETE_PARTIAL_PAYMENT)

        launchSafely(viewModelScope, "removePaymentType", viewModelExceptionHandler) {
            try {
                // This call has no confirmation flag. A PayGate part throws
                // NeedPayGateConfirmation, and the dialog's approval goes through
                // onPaygateCancelPaymentApprovedClick.
                removePartialPayment.awaitSingleWith(
                    RemovePartialPaymentCase.Param(paymentUUID)
                )
            } catch (e: RemovePartialPaymentCase.NeedPayGateConfirmation) {
                mutableEvents.tryEmit(UiEvent.ShowPayGateCancelPaymentConfirmation(paymentUUID))
            } catch (teyaError: PerformRefundCase.RefundException.TeyaSdkSystemError) {
                // Only an unconfigured payments app gets its own message. Any other reason is
                // rethrown and left to launchSafely's handler.
                when (teyaError.reason) {
                    PaymentSystemService.PaymentsAppStatus.PaymentsAppNotConfigured -> {
                        mutableEvents.tryEmit(UiEvent.ShowTeyaPaymentsAppNotConfigured)
                    }

                    else -> throw teyaError
                }
            } catch (error: ServerException) {
                // Other server failures during removal show a generic failure dialog, and the part
                // stays in place.
                mutableEvents.tryEmit(UiEvent.ShowDeletePaymentFailed)
            }
        }
    }

    /**
     * Success finishes at once. The Saudi and Spanish fiscal outcomes are sorted by their own
     * handlers, which are chosen by type.
     */
    private fun handleFinishReceiptResult(result: FinishCurrentReceiptWithPartialPaymentsCase.UseCaseOutcome) {
        when (result) {
            FinishCurrentReceiptWithPartialPaymentsCase.UseCaseOutcome.Success -> onAllPaymentsCompleted()

            FinishCurrentReceiptWithPartialPaymentsCase.UseCaseOutcome.InternetRequired -> {
                Logger.log("SplitPaymentViewModel", "Internet required")
                // Status returns to INITIALIZED so done can be tapped again once the device is
                // online.
                mutableState.update { state ->
                    state.copy(status = State.Status.INITIALIZED, loading = false)
                }
                mutableEvents.tryEmit(UiEvent.ShowInternetRequiredMessage)
            }

            is FinishCurrentReceiptWithPartialPaymentsCase.SaFiscalOutcome -> handleSaInvoicingResult(
                result
            )

            is FinishCurrentReceiptWithPartialPaymentsCase.ErrorResult -> handleEsFiscalFinishResult(result)
        }
    }

    /**
     * Each branch resets status and loading before its dialog, so the user can fix the data and
     * retry done.
     */
    private fun handleEsFiscalFinishResult(result: FinishCurrentReceiptWithPartialPaymentsCase.ErrorResult) {
        when (result) {
            FinishCurrentReceiptWithPartialPaymentsCase.UseCaseOutcome.CustomerTaxNumberRequired -> {
                Logger.log("SplitPaymentViewModel", "Es fiscal CustomerTaxNumberRequired")
                mutableState.update { state ->
                    state.copy(status = State.Status.INITIALIZED, loading = false)
                }
                mutableEvents.tryEmit(UiEvent.ShowEsCustomerTaxNumberRequired)
            }

            is FinishCurrentReceiptWithPartialPaymentsCase.ErrorResult.Error -> {
                Logger.log("SplitPaymentViewModel", "Es fiscal Error: ${result.type}, ${result.message}")
                mutableState.update { state ->
                    state.copy(status = State.Status.INITIALIZED, loading = false)
                }
                // Maps each Spanish fiscal error type to its dialog. Only NotAcceptedError passes
                // on the server message, which may be null.
                when (result.type) {
                    ReceiptRemote.EsFiscalErrorType.InvalidCustomerTin -> mutableEvents.tryEmit(
                        UiEvent.ShowEsCustomerTaxNumberInvalid
                    )

                    ReceiptRemote.EsFiscalErrorType.NotAcceptedError -> mutableEvents.tryEmit(UiEvent.ShowEsNotAccepted(result.message))
                    ReceiptRemote.EsFiscalErrorType.InvalidTaxConfigs -> mutableEvents.tryEmit(UiEvent.ShowEsTaxConfigurationRequired)
                }
            }
        }
    }

    /**
     * Every branch except the warning resets status and loading and shows a dialog. The receipt
     * stays open for another try.
     */
    private fun handleSaInvoicingResult(result: FinishCurrentReceiptWithPartialPaymentsCase.SaFiscalOutcome) {
        when (result) {
            is SaFiscalOutcome.SaInvoicingError -> {
                Logger.log("SplitPaymentViewModel", "Sa invoicing error")
                mutableState.update { state -> state.copy(status = State.Status.INITIALIZED, loading = false) }
                mutableEvents.tryEmit(UiEvent.ShowSaReceiptError(result.errors))
            }

            is SaFiscalOutcome.SaInvoicingWarning -> {
                Logger.log("SplitPaymentViewModel", "Sa invoicing warning")
                mutableEvents.tryEmit(
                    UiEvent.ShowSaReceiptWarning(
                        warnings = result.warnings,
                        onOk = { onAllPaymentsCompleted() }
                    )
                )
            }

            SaFiscalOutcome.SaInvoicingCertificateExpired -> {
                Logger.log("SplitPaymentViewModel", "Sa invoicing certificate expired")
                mutableState.update { state -> state.copy(status = State.Status.INITIALIZED, loading = false) }
                mutableEvents.tryEmit(UiEvent.ShowSaExpiredCertificate)
            }

            SaFiscalOutcome.SaInvoicingCertificateRevoked -> {
                Logger.log("SplitPaymentViewModel", "Sa invoicing certificate revoked")
                mutableState.update { state -> state.copy(status = State.Status.INITIALIZED, loading = false) }
                mutableEvents.tryEmit(UiEvent.ShowSaRevokedCertificate)
            }

            SaFiscalOutcome.CustomerWithVatNotAllowed -> {
                Logger.log("SplitPaymentViewModel", "Sa invoicing CustomerWithVatNotAllowed")
                mutableState.update { state -> state.copy(status = State.Status.INITIALIZED, loading = false) }
                mutableEvents.tryEmit(UiEvent.CustomerWithVatNumberIsNotSupported)
            }

            SaFiscalOutcome.SaMultipleStandardRatesNotAllowed -> {
                Logger.log("SplitPaymentViewModel", "Sa invoicing MultipleStandardRatesNotAllowed")
                mutableState.update { state -> state.copy(status = State.Status.INITIALIZED, loading = false) }
                mutableEvents.tryEmit(UiEvent.ShowSaMultipleStandardRatesNotAllowed)
            }
        }
    }

    /**
     * Status is set before the analytics call, and navigation comes last. replaceScreen swaps the
     * split screen for the finished one instead of stacking it.
     */
    private fun onAllPaymentsCompleted() {
        Logger.log("SplitPaymentViewModel", "all payments are done and receipt is archived")
        mutableState.update {
            it.copy(status = State.Status.COMPLETED, loading = false)
        }
        sendSplitPaymentCompletedAnalytics()
        router.replaceScreen(PaymentFlowState.Finished)
    }

    /**
     * An immutable snapshot; changes are made only with copy through mutableState.update.
     */
    data class State(
        val paymentsState: ProcessingPaymentsState? = null,
        val receiptState: ProcessingReceiptState? = null,
        val status: Status = Status.INITIALIZED,
        val loading: Boolean = false,
        val finalisingRewards: Boolean = false,
    ) {
        /**
         * Property initializers run on every construction, and copy constructs a new instance, so
         * these derived values always match the paymentsState of that copy. Both are empty or null
         * while paymentsState is null.
         */
        val partialPayments: List<PaymentType> = paymentsState?.paymentTypes.orEmpty()
        val fiscalIntegration: OwnerProfile.FiscalIntegration? = paymentsState?.fiscalIntegration

        // Caps the cash amount by the total minus what the other paid payments already hold.
        fun validateCashAmount(
            paymentUUID: UUID,
            cashAmount: Long,
        ): Long {
            Logger.log("SplitPaymentViewModel", "onCashAmountAmountValidate")
            val state = paymentsState ?: return cashAmount
            val refundorVoidedAmount = state.distributedPayments
                .filter { it.id != paymentUUID && it.isPaid }
                .sumOf { it.totalAmount }
            // Example: total 10000 with another payment paid for 3000 gives a max of 7000, so
            // 8000 is lowered to 7000 and 5000 is kept. The payment being edited is left out of
            // the sum. There is no lower bound, and with no payments state the amount is returned
            // unchanged.
            val max = state.totalAmount - refundorVoidedAmount
            return if (cashAmount > max) max else cashAmount
        }

        /**
         * INITIALIZED is the only status in which onDoneButtonClick acts.
         * RECEIPT_PAYMENT_FINISHING_STARTED is set while the receipt is closing, and COMPLETED is
         * set only by onAllPaymentsCompleted.
         */
        enum class Status {
            INITIALIZED,
            RECEIPT_PAYMENT_FINISHING_STARTED,
            COMPLETED
        }
    }

    /**
     * Each event is handled once by the screen. Some carry ids or values that the screen passes
     * back into this class, such as RequestLocationPermission into
     * payWithLocationPermissionGranted.
     */
    sealed interface UiEvent {
        data object ShowDeletePaymentFailed : UiEvent
        data object ShowEsTaxConfigurationRequired : UiEvent
        data object ShowEsCustomerTaxNumberRequired : UiEvent
        data object ShowEsCustomerTaxNumberInvalid : UiEvent
        data object ShowValsaliaAccountNotReady : UiEvent
        data object ShowValsaliaTerminalNotPaired : UiEvent
        data object ShowValsaliaRequiresAndroid8 : UiEvent

        /**
         * Holds the blocked value from the Valsalia start step unchanged.
         */
        data class ShowReaderBlocked(val blocked: ReadinessBlocked) : UiEvent
        data class ShowEsNotAccepted(val message: String?) : UiEvent

        /**
         * The id lets approval of the dialog call onPaygateCancelPaymentApprovedClick for the same
         * part.
         */
        data class ShowPayGateCancelPaymentConfirmation(val paymentUUID: UUID) : UiEvent
        data class ShowPosLinkTerminalNotConfigured(val paymentUUID: UUID) : UiEvent
        data class RequestLocationPermission(
            val paymentType: PaymentType,
            val paymentUUID: UUID,
            val amountPaid: Long,
        ) : UiEvent

        /**
         * Emitted when cancelling all parts needs PayGate approval. Approval leads to
         * onPaygateCancelAllApprovedClick.
         */
        data object ShowPayGateCancelAllConfirmation : UiEvent
        data object ShowCancellationFailed : UiEvent

        data object CustomerWithVatNumberIsNotSupported : UiEvent
        data object ShowSaExpiredCertificate : UiEvent
        data object ShowSaRevokedCertificate : UiEvent
        data object ShowSaMultipleStandardRatesNotAllowed : UiEvent
        data class ShowSaReceiptError(val errors: List<Any?>) : UiEvent
        /**
         * Carries a callback as well as data, and calling onOk finishes the flow as on success.
         * Data class equality compares the lambda by reference.
         */
        data class ShowSaReceiptWarning(
            val warnings: List<Any?>,
            val onOk: () -> Unit
        ) : UiEvent

        data object ShowInternetRequiredMessage : UiEvent
        data object ShowTeyaPaymentsAppNotConfigured : UiEvent
        data object ShowVantivRequiredInternetConnection : UiEvent
        /**
         * Shown by back when the receipt is already fully paid.
         */
        data object ShowConfirmMessageDialog : UiEvent
        /**
         * Shown by back when cash was taken but the receipt is not fully paid. Confirming leads to
         * onGoingBackConfirmed.
         */
        data object ShowCancelPaymentAndGoingBackDialog : UiEvent

        /**
         * The callback removes the paid part it was created for.
         */
        data class ShowDeletePaidPaymentDialog(val onConfirm: () -> Unit) : UiEvent
    }

    companion object
}
