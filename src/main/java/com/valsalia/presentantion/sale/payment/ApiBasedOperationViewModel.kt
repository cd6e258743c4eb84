/*
 * Drives the screen shown while a payment is processed through an external payment API, turning
 * each transaction update into screen state, one-shot dialog actions, navigation and analytics
 * events. Updates from observeVantivTransactionCase enter through handleTransactionState, which
 * records the transaction and then branches on its state. User input comes back through
 * pressBackToCancelPayment and dispatchAction, which can trigger a cancellation request whose
 * outcome re-enters through onPaymentCancelled. All of these paths read and write the single
 * mutableState flow, and cancellationStatus within it links the user's cancel request to the
 * cancellation states that arrive from the transaction stream.
 */
package com.valsalia.presentantion.sale.payment

import androidx.lifecycle.ViewModel
import app.transaction.ApiPaymentTransaction
import app.state.PaymentTransactionState
import app.sale.PaymentTransactionStateUseCase
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixPanelTransactionResult
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.PaymentType
import com.valsalia.domain.toApiName
import com.valsalia.domain.toMethodDisplayName
import com.valsalia.domain.toTypeDisplayName
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkPaymentCancellationCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptStateCase
import com.valsalia.domain.interactor.sale.SaveBackOfficeUrl
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.presentantion.core.ConsumableEvent
import com.valsalia.presentantion.core.ScrollEvent
import com.valsalia.presentantion.core.asSuccess
import com.valsalia.presentantion.core.defaultState
import com.valsalia.presentantion.core.falseResult
import com.valsalia.presentantion.core.success
import com.valsalia.presentantion.core.trueResult
import com.valsalia.presentantion.router.Router
import analytics.AnalyticsTracker
import logging.Logger
import analytics.MixpanelTracker
import analytics.RootStatusFormatter
import analytics.formatForMixpanel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Subscribes to transaction updates as soon as it is built and disposes the transaction
 * observation in onCleared. The receipt and cancellation use cases run only when the matching
 * transaction state or dialog choice occurs.
 */
class ApiBasedOperationViewModel(
    private val observeVantivTransactionCase: PaymentTransactionStateUseCase,
    private val processingReceiptStateCase: GetProcessingReceiptStateCase,
    private val paymentCancellationCase: PosLinkPaymentCancellationCase,
    private val openBackOfficePaymentSettingCase: SaveBackOfficeUrl,
    private val router: Router,
) : ViewModel() {

    /**
     * Progress of a cancellation. SHOWING_REQUEST_TO_USER means the confirmation dialog is open
     * and nothing has been sent yet. STARTED_BY_USER means the user approved the dialog.
     * STARTED_BY_SYSTEM means a CancelStarted update arrived with no user cancellation under way.
     * null means no cancellation is in progress.
     */
    enum class CancellationStatus {
        SHOWING_REQUEST_TO_USER,
        STARTED_BY_USER,
        STARTED_BY_SYSTEM
    }

    /**
     * Outcome shown on the screen. InProgress is the default and is set again for archive and
     * processing updates. The other values come from setPaymentStatus, which also clears
     * cancellationStatus.
     */
    sealed class PaymentStatus {
        data object InProgress : PaymentStatus()
        data object Error : PaymentStatus()
        data object InvalidParameterError : PaymentStatus()
        data object AmountMismatchError : PaymentStatus()
        data object InsufficientFundsError : PaymentStatus()
        data object TerminalIsOffline : PaymentStatus()
        data object TerminalNotConnected : PaymentStatus()
        data object TeyaInvalidGrantError : PaymentStatus()
        data object TeyaAccountNotConnected : PaymentStatus()
        data object UnknownError : PaymentStatus()
        /**
         * Carries the transaction's method so the screen can tell which payment method timed out.
         */
        data class TimeoutError(val method: PaymentType.Method) : PaymentStatus()
        data object Declined : PaymentStatus()
    }

    sealed class Action {
        /**
         * Each dialog action starts with every ScrollEvent set to falseResult; the UI reports a
         * choice by returning a copy with one set to trueResult.
         */
        data class ShowNotEnoughMoneyToFullPayMessage(val requiredAmount: Long, val approvedAmount: Long) : Action()
        data class ShowConfigurationError(
            val enterApiKey: ScrollEvent = falseResult,
            val cancel: ScrollEvent = falseResult,
        ) : Action()
        data class ConfirmToCancelPayment(
            val dismissPaymentCancellation: ScrollEvent = falseResult,
            val approvePaymentCancellation: ScrollEvent = falseResult,
        ) : Action()
        data object ShowRequiredInternetConnection : Action()
        data object ShowCancellationDeclinedError : Action()
    }

    /**
     * Snapshot that the screen renders. The event slot holds at most one pending Action, and
     * emitting a new action replaces one that has not been consumed.
     */
    data class State(
        val cancellationStatus: CancellationStatus? = null,
        val transactionState: ApiPaymentTransaction? = null,
        val isBackButtonEnabled: Boolean = true,
        val amount: Long = 0,
        val event: ConsumableEvent<Action> = defaultState,
        val status: PaymentStatus = PaymentStatus.InProgress,
    ) {
        /**
         * Only a request that has actually been sent, or started on the system side, counts as
         * started. An open confirmation dialog does not, so approving it can still send the
         * request.
         */
        val isCancellationStarted
            get() = cancellationStatus == CancellationStatus.STARTED_BY_USER ||
                cancellationStatus == CancellationStatus.STARTED_BY_SYSTEM
    }

    /**
     * Only this class writes to the state. The public state property exposes the same flow as
     * read-only.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    init {
        Logger.log("ApiBasedOperationViewModel", "init")
        if (mutableState.value.cancellationStatus == CancellationStatus.SHOWING_REQUEST_TO_USER) {
            mutableState.update {
                it.copy(
                    event = success(Action.ConfirmToCancelPayment())
                )
            }
        }
        // Starts listening for transaction updates. Any state the view model handles before the
        // first update arrives, such as a back press, sees transactionState as null.
        subscribeToTransaction()
    }

    private fun subscribeToTransaction() {
        // handleTransactionState runs for each transaction the use case delivers. Failures are
        // only logged, so the screen keeps its last state.
        observeVantivTransactionCase.execute(Unit, ::onObserveVantivTransactionError) {
            handleTransactionState(it)
        }
    }

    private fun onObserveVantivTransactionError(throwable: Throwable) {
        Timber.e(throwable)
    }

    override fun onCleared() {
        super.onCleared()
        Logger.log("ApiBasedOperationViewModel", "onCleared")
        // Stops the transaction observation when the view model is cleared. The receipt and
        // cancellation use cases are not disposed here.
        observeVantivTransactionCase.dispose()
    }

    fun goBack() {
        Logger.log("ApiBasedOperationViewModel", "goBack")
        // Clears the router's back stack, which is used both for leaving the screen and for
        // finishing a cancelled payment.
        router.clearBackStack()
    }

    private fun handleTransactionState(paymentTransaction: ApiPaymentTransaction) {
        // Applied before the branch below, so every update re-enables the back button. A button
        // disabled by CancelStarted or by a cancellation error stays off only until the next
        // update arrives.
        mutableState.update {
            it.copy(
                transactionState = paymentTransaction,
                isBackButtonEnabled = true,
                amount = paymentTransaction.amount,
            )
        }
        Logger.log("ApiBasedOperationViewModel", mutableState.value.transactionState?.state?.let { it::class.qualifiedName } ?: "null")
        // Only some branches report a result to Mixpanel. Error, TerminalNotConnected, ShowError
        // and InsufficientAmount updates send no transaction-result event, and an approved payment
        // reports SUCCESS later, once the receipt state arrives.
        when (val state = paymentTransaction.state) {
            is PaymentTransactionState.InsufficientAmount -> {
                mutableState.update {
                    it.copy(event = success(Action.ShowNotEnoughMoneyToFullPayMessage(state.requiredAmount, state.approvedAmount)))
                }
            }
            is PaymentTransactionState.Approved -> {
                // Starts the receipt observation, which sends the RECEIPT_PAID events and the
                // SUCCESS result. Navigation below does not wait for it.
                observeProcessingReceipt(state.paymentType)
                // The payment went through even though a cancel was requested, so the user is told
                // the cancellation did not happen before the screen moves to Finished.
                if (mutableState.value.isCancellationStarted) {
                    mutableState.update {
                        it.copy(event = success(Action.ShowCancellationDeclinedError))
                    }
                }
                router.navigateTo(PaymentFlowState.Finished)
            }
            is PaymentTransactionState.Offline -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
                setPaymentStatus(PaymentStatus.TerminalIsOffline)
            }
            // Archive and processing updates reset the status to InProgress but leave
            // cancellationStatus untouched, so a pending cancellation survives intermediate
            // updates.
            PaymentTransactionState.ArchiveAction,
            is PaymentTransactionState.ProcessingState -> {
                mutableState.update {
                    it.copy(status = PaymentStatus.InProgress)
                }
            }
            is PaymentTransactionState.Error -> {
                setPaymentStatus(PaymentStatus.Error)
            }
            is PaymentTransactionState.TerminalNotConnectedState -> {
                setPaymentStatus(PaymentStatus.TerminalNotConnected)
            }
            is PaymentTransactionState.Rejected -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
                // PayGate rejections open a configuration dialog and leave the status and
                // cancellationStatus unchanged. Other methods show the generic error.
                if (paymentTransaction.method == PaymentType.Method.PayGate) {
                    mutableState.update {
                        it.copy(event = success(Action.ShowConfigurationError()))
                    }
                } else {
                    setPaymentStatus(PaymentStatus.Error)
                }
            }
            is PaymentTransactionState.CancelRequested -> {
                // Picks the reported result from who started the cancellation. For example,
                // STARTED_BY_USER reports CANCELED_FROM_POS and STARTED_BY_SYSTEM reports CANCEL.
                // No event is sent if only the dialog was open or nothing had started.
                val transactionResult = when (mutableState.value.cancellationStatus) {
                    CancellationStatus.STARTED_BY_USER -> MixPanelTransactionResult.CANCELED_FROM_POS
                    CancellationStatus.STARTED_BY_SYSTEM -> MixPanelTransactionResult.CANCEL
                    CancellationStatus.SHOWING_REQUEST_TO_USER, null -> null
                }
                if (transactionResult != null) {
                    trackTransactionResult(transactionResult)
                }
                router.clearBackStack()
            }
            is PaymentTransactionState.CancelStarted -> {
                // A cancellation already started by the user keeps STARTED_BY_USER, so the later
                // CancelRequested is still reported as user-initiated. The back button is disabled
                // while the cancellation runs.
                mutableState.update {
                    it.copy(
                        cancellationStatus = if (it.isCancellationStarted) it.cancellationStatus else CancellationStatus.STARTED_BY_SYSTEM,
                        isBackButtonEnabled = false
                    )
                }
            }
            is PaymentTransactionState.AmountMismatch -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
                setPaymentStatus(PaymentStatus.AmountMismatchError)
            }
            is PaymentTransactionState.InsufficientFunds -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
                setPaymentStatus(PaymentStatus.InsufficientFundsError)
            }
            is PaymentTransactionState.InvalidParameter -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
                setPaymentStatus(PaymentStatus.InvalidParameterError)
            }
            is PaymentTransactionState.ShowError -> {
                if (mutableState.value.isCancellationStarted) {
                    mutableState.update { it.copy(event = success(Action.ShowCancellationDeclinedError)) }
                }
                // A partially completed payment goes to the partial-finish screen for its receipt.
                // If a cancellation was under way, the declined-cancellation dialog is queued
                // first, as for Approved.
                router.navigateTo(PaymentFlowState.PartialFinished(state.receiptUuid))
            }
            is PaymentTransactionState.Timeout -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
                setPaymentStatus(PaymentStatus.TimeoutError(paymentTransaction.method))
            }
            is PaymentTransactionState.UnknownState -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
                setPaymentStatus(PaymentStatus.UnknownError)
            }
            is PaymentTransactionState.Declined -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
                setPaymentStatus(PaymentStatus.Declined)
            }
            is PaymentTransactionState.InvalidGrant -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
                setPaymentStatus(PaymentStatus.TeyaInvalidGrantError)
            }
            is PaymentTransactionState.AccountNotConnected -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
                setPaymentStatus(PaymentStatus.TeyaAccountNotConnected)
            }
            else -> {
                trackTransactionResult(MixPanelTransactionResult.FAIL)
                // The FAIL event is sent before error throws an IllegalStateException for a state
                // this screen does not handle.
                error("State not implemented $paymentTransaction")
            }
        }
    }

    /**
     * Every terminal failure goes through here. Clearing cancellationStatus makes
     * isCancellationStarted false, so a later approvePaymentCancellation may send a new request.
     */
    private fun setPaymentStatus(status: PaymentStatus) {
        mutableState.update {
            it.copy(
                cancellationStatus = null,
                status = status
            )
        }
    }

    private fun observeProcessingReceipt(paymentType: PaymentType) {
        // Each receipt state delivered calls onProcessingReceiptStateReceived with the payment
        // type captured from the Approved transaction.
        processingReceiptStateCase.execute(
            Unit,
            ::onProcessingReceiptObserverError,
        ) { result -> onProcessingReceiptStateReceived(paymentType, result) }
    }

    private fun onProcessingReceiptObserverError(throwable: Throwable) {
        Timber.e(throwable)
    }

    private fun onProcessingReceiptStateReceived(
        paymentType: PaymentType,
        receiptResult: GetProcessingReceiptStateCase.Result,
    ) {
        // All flags below are read from this one receipt, so both analytics maps describe the same
        // receipt.
        val receipt = receiptResult.state.receipt

        // Each flag is a boolean formatted for the analytics tracker. Tax counts if it is added or
        // included, and bonus points count when the total is non-zero: for example,
        // totalBonusRedeemed 0 gives false and 150 gives true. Internet connection is always
        // reported as connected.
        val params = mutableMapOf(
            AnalyticsEventParam.PAYMENT_TYPE to paymentType.toApiName(),
            AnalyticsEventParam.TAX_APPLIED to RootStatusFormatter.toAnalyticsValue(receipt.calculation.run { hasAddedTax || hasIncludedTax }),
            AnalyticsEventParam.DISCOUNTS_APPLIED to RootStatusFormatter.toAnalyticsValue(receipt.calculation.discountAmountSums.isNotEmpty()),
            AnalyticsEventParam.DISCOUNT_BY_POINTS_APPLIED to RootStatusFormatter.toAnalyticsValue(receipt.calculation.totalBonusRedeemed != 0L),
            AnalyticsEventParam.POINTS_EARNED to RootStatusFormatter.toAnalyticsValue(receipt.calculation.totalBonusEarned != 0L),
            AnalyticsEventParam.DINING_OPTION_APPLIED to RootStatusFormatter.toAnalyticsValue(receipt.diningOption != null),
            AnalyticsEventParam.CUSTOMER_ASSIGNED to RootStatusFormatter.toAnalyticsValue(receipt.customerId != null),
            AnalyticsEventParam.INTERNET_CONNECTION to RootStatusFormatter.toConnectionValue(true),
        )

        // Same flags as above, but each is formatted with formatForMixpanel, and the payment type
        // uses its display name instead of its API name.
        val mixPanelEventParams = mutableMapOf(
            MixpanelEventParam.PAYMENT_TYPE to paymentType.toTypeDisplayName(),
            MixpanelEventParam.TAX_APPLIED to (receipt.calculation.run { hasAddedTax || hasIncludedTax }).formatForMixpanel(),
            MixpanelEventParam.DISCOUNTS_APPLIED to (receipt.calculation.discountAmountSums.isNotEmpty()).formatForMixpanel(),
            MixpanelEventParam.DISCOUNT_BY_POINTS_APPLIED to (receipt.calculation.totalBonusRedeemed != 0L).formatForMixpanel(),
            MixpanelEventParam.POINTS_EARNED to (receipt.calculation.totalBonusEarned != 0L).formatForMixpanel(),
            MixpanelEventParam.DINING_OPTION_APPLIED to (receipt.diningOption != null).formatForMixpanel(),
            MixpanelEventParam.CUSTOMER_ASSIGNED to (receipt.customerId != null).formatForMixpanel(),
            MixpanelEventParam.INTERNET_CONNECTION to RootStatusFormatter.toConnectionValue(true),
        )
        AnalyticsTracker.logEvent(AnalyticsEvent.RECEIPT_PAID, params)
        MixpanelTracker.track(MixpanelEvent.RECEIPT_PAID, mixPanelEventParams)

        // The success result is sent only from here, after a receipt state arrives, not directly
        // when the transaction is approved.
        trackTransactionResult(MixPanelTransactionResult.SUCCESS)
    }

    private fun trackTransactionResult(transactionResult: MixPanelTransactionResult) {
        // Sends a single parameter, the status string of the given result, under the shared
        // payment-processing event.
        val params = mapOf(MixpanelEventParam.TRANSACTION_RESULT to transactionResult.status)
        MixpanelTracker.track(MixpanelEvent.PAYMENT_PROCESSING_ACTIVITY, params)
    }

    fun pressBackToCancelPayment() {
        Logger.log("ApiBasedOperationViewModel", "pressBtnBackToCancelPayment")
        // Null until the first transaction update arrives. The Mixpanel map then simply omits the
        // payment type.
        val paymentMethod = mutableState.value.transactionState?.method?.toMethodDisplayName()
        AnalyticsTracker.trackEvent(AnalyticsEvent.CANCEL_PAYMENT_CONFIRMATION_DIALOG)

        val params = buildMap {
            put(MixpanelEventParam.EVENT_TYPE, "Cancel payment confirmation dialog")
            if (paymentMethod != null) {
                put(MixpanelEventParam.PAYMENT_TYPE, paymentMethod)
            }
        }
        MixpanelTracker.track(MixpanelEvent.PAYMENT_PROCESSING_ACTIVITY, params)

        val currentState = mutableState.value.transactionState?.state
        // Only a transaction still in an archive or processing state can be cancelled, so the
        // confirmation dialog opens. In any other case, including when no update has arrived yet,
        // the back stack is cleared at once. The if/else returns Unit in both branches.
        return if (currentState is PaymentTransactionState.ArchiveAction || currentState is PaymentTransactionState.ProcessingState) {
            mutableState.update {
                it.copy(
                    cancellationStatus = CancellationStatus.SHOWING_REQUEST_TO_USER,
                    event = success(Action.ConfirmToCancelPayment())
                )
            }
        } else {
            goBack()
        }
    }

    fun dispatchAction(action: Action) {
        // Only handle the action if it matches the event that is currently pending
        var consumed = false
        mutableState.update {
            // Reads the currently pending action. A consumed or empty event yields null and the
            // incoming action is dropped.
            val pendingAction = it.event.asSuccess()?.value
            // Matching is by class, not equality: the UI sends back a copy of the pending action
            // with one flag set to trueResult, so the copy never equals the stored event.
            // Clearing the event before handleAction runs means a second tap of the same kind
            // finds nothing pending and is ignored.
            if (pendingAction != null && pendingAction.javaClass == action.javaClass) {
                consumed = true
                it.copy(event = defaultState)
            } else {
                it
            }
        }
        if (consumed) {
            // Runs outside the update block, so side effects such as navigation and use-case calls
            // are not repeated if update retries its lambda.
            handleAction(action)
        }
    }

    private fun handleAction(action: Action) {
        when (action) {
            is Action.ConfirmToCancelPayment -> {
                when {
                    // Dismiss is checked first, so a copy with both flags set is treated as
                    // dismissal. A copy with neither flag set throws.
                    action.dismissPaymentCancellation == trueResult -> dismissPaymentCancellation()
                    action.approvePaymentCancellation == trueResult -> approvePaymentCancellation()
                    else -> error("Unhandled action: $action")
                }
            }
            is Action.ShowConfigurationError -> {
                when {
                    action.enterApiKey == trueResult -> onEnterApiKeyClicked()
                    action.cancel == trueResult -> onCancelClicked()
                    else -> error("Unhandled action: $action")
                }
            }
            is Action.ShowCancellationDeclinedError -> Unit
            is Action.ShowNotEnoughMoneyToFullPayMessage -> {
                (mutableState.value.transactionState?.state as? PaymentTransactionState.InsufficientAmount)?.let {
                    it.receiptUuid?.let { receiptUuid -> router.navigateTo(PaymentFlowState.PartialFinished(receiptUuid)) }
                }
            }
            is Action.ShowRequiredInternetConnection -> Unit
        }
    }

    private fun dismissPaymentCancellation() {
        Logger.log("ApiBasedOperationViewModel", "dismissPaymentCancellation")
        val paymentMethod = mutableState.value.transactionState?.method?.toMethodDisplayName()
        AnalyticsTracker.trackEvent(AnalyticsEvent.KEEP_PROCESSING_BUTTON)

        val params = buildMap {
            put(MixpanelEventParam.EVENT_TYPE, "Keep processing")
            if (paymentMethod != null) {
                put(MixpanelEventParam.PAYMENT_TYPE, paymentMethod)
            }
        }
        MixpanelTracker.track(MixpanelEvent.PAYMENT_PROCESSING_ACTIVITY, params)

        // Returns to the no-cancellation state after the dialog is dismissed, so a later back
        // press can open the dialog again.
        mutableState.update {
            it.copy(
                cancellationStatus = null
            )
        }
    }

    private fun approvePaymentCancellation() {
        Logger.log("ApiBasedOperationViewModel", "approvePaymentCancellation")
        val paymentMethod = mutableState.value.transactionState?.method?.toMethodDisplayName()
        AnalyticsTracker.trackEvent(AnalyticsEvent.CANCEL_PAYMENT_BUTTON)

        val params = buildMap {
            put(MixpanelEventParam.EVENT_TYPE, "Cancel payment")
            if (paymentMethod != null) {
                put(MixpanelEventParam.PAYMENT_TYPE, paymentMethod)
            }
        }
        MixpanelTracker.track(MixpanelEvent.PAYMENT_PROCESSING_ACTIVITY, params)

        // Prevents a second request: if the system already started cancelling (STARTED_BY_SYSTEM),
        // or the user already approved once, only the analytics above are sent.
        if (!mutableState.value.isCancellationStarted) {
            // Set before the request is sent, so a CancelRequested update that arrives while the
            // request runs is reported as CANCELED_FROM_POS.
            mutableState.update {
                it.copy(
                    cancellationStatus = CancellationStatus.STARTED_BY_USER
                )
            }
            // The result arrives in onPaymentCancelled. A thrown error is only logged and leaves
            // cancellationStatus at STARTED_BY_USER.
            paymentCancellationCase.execute(
                Unit,
                ::onError,
                ::onPaymentCancelled
            )
        }
    }

    private fun onPaymentCancelled(result: PosLinkPaymentCancellationCase.PaymentCancellationResult) {
        when (result) {
            is PosLinkPaymentCancellationCase.PaymentCancellationResult.NoInternet ->
                mutableState.update {
                    // The request could not be sent, so the cancellation resets and the user can
                    // approve the dialog again once back online.
                    it.copy(
                        cancellationStatus = null,
                        event = success(Action.ShowRequiredInternetConnection)
                    )
                }
            is PosLinkPaymentCancellationCase.PaymentCancellationResult.Success ->
                handleCancellationResult(result)
        }
    }

    private fun onEnterApiKeyClicked() {
        Logger.log("ApiBasedOperationViewModel", "onEnterApiKeyClicked")
        // Opens the PayGate settings screen from the configuration error dialog. null is passed as
        // the screen's argument.
        router.navigateTo(PaymentFlowState.PayGateSettings(null))
    }

    private fun onCancelClicked() {
        Logger.log("ApiBasedOperationViewModel", "onCancelClicked")
        router.clearBackStack()
    }

    private fun onError(throwable: Throwable) {
        Timber.e(throwable)
    }

    private fun handleCancellationResult(result: PosLinkPaymentCancellationCase.PaymentCancellationResult.Success) {
        when (result.resultCode) {
            // Cancelled leaves the screen right away. Cancelling does nothing here and waits for
            // the transaction stream to report the outcome through CancelStarted or
            // CancelRequested.
            PaymentSystemRemote.CancellationResult.CancellationError -> handleCancellationError(result.errorCode)
            PaymentSystemRemote.CancellationResult.Cancelled -> {
                trackTransactionResult(MixPanelTransactionResult.CANCELED_FROM_POS)
                goBack()
            }
            PaymentSystemRemote.CancellationResult.Cancelling -> Unit
        }
    }

    private fun handleCancellationError(errorCode: PaymentSystemRemote.CancellationError?) {
        // Any refusal resets the cancellation and disables back. The next transaction update turns
        // the back button on again.
        mutableState.update {
            it.copy(
                cancellationStatus = null,
                isBackButtonEnabled = false
            )
        }
        when (errorCode) {
            // Only a refusal because the payment already succeeded is shown to the user. Refusals
            // for failed or already-cancelled payments, or with no code, pass silently.
            PaymentSystemRemote.CancellationError.CANNOT_CANCEL_SUCCESSFUL_PAYMENT_REQUEST -> mutableState.update {
                it.copy(event = success(Action.ShowCancellationDeclinedError))
            }
            PaymentSystemRemote.CancellationError.CANNOT_CANCEL_FAILED_PAYMENT_REQUEST,
            PaymentSystemRemote.CancellationError.CANNOT_CANCEL_CANCELLED_PAYMENT_REQUEST,
            null -> Unit
        }
    }

    fun onGoToBackOfficeClick() {
        // Runs the use case with an empty success callback, and any error is only logged, so this
        // screen's state does not change.
        openBackOfficePaymentSettingCase.execute(Unit, Timber::e) {}
    }

    companion object
}
