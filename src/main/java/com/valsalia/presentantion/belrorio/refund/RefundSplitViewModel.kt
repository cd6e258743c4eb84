/*
 * Holds the state and one-off events for a screen that refunds a receipt split across several
 * payments. On creation it loads a draft split refund, and until that arrives the exposed state
 * emits nothing. Edits to a line replace one PaymentItem in the draft, looked up by sequence
 * number. A refund click snapshots the state, marks a refund as in progress and runs the refund
 * use case in a keyed coroutine. Each returned outcome becomes a UiEvent or a close. A thrown
 * failure goes through RefundExceptionHandler, which resets the flags and turns the exception into
 * an error event for the first payment's method.
 */
package com.valsalia.presentantion.belrorio.refund

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.refund.ui.RefundLine
import app.resources.ResourceIds2

import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase
import com.valsalia.domain.interactor.refund.GetRefundSplitDraftCase
import com.valsalia.domain.interactor.refund.SaveRefundStateCase
import com.valsalia.domain.interactor.refund.SplitRefundState
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.belrorio.refund.PaymentRefundStatusKt.toRefundStatus

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The injected scope runs the refund itself, while viewModelScope runs the initial load and the
 * confirmation after SA warnings.
 */
class RefundSplitViewModel(
    private val scope: CoroutineScope,
    private val dependencies: RefundFeature.Dependencies,
    private val router: RefundTipsRouter,
    private val performSplitRefundCase: PerformSplitRefundCase,
    private val getRefundSplitState: GetRefundSplitDraftCase,
    private val saveRefundStateCase: SaveRefundStateCase,
    private val openBackOfficePaymentSettingCase: OpenBackOfficeUrlPaymentTypeCase
) : ViewModel() {

    /**
     * Events are sent once through eventFlow. Variants that carry lambdas hand the dialog a way
     * back into this model, so a button can close the screen or retry the refund.
     */
    sealed interface UiEvent {
        data object ShowConfirmPayGateMessage : UiEvent
        data object ShowTransactionCanceledError : UiEvent
        data object ShowPosLinkTransactionCanceledError : UiEvent
        data object ShowTeyaPaymentsAppNotInstalled : UiEvent

        data class ShowTeyaRefundFailedError(
            val title: Int,
            val message: Int
        ) : UiEvent

        data object ShowTeyaPaymentsNotConfigured : UiEvent
        data object ShowTeyaInvalidGrantError : UiEvent
        data object ShowInsufficientFundError : UiEvent
        data object ShowInvalidParameterError : UiEvent
        data object ShowAmountMismatchError : UiEvent
        data object ShowRefundFailedError : UiEvent
        data object ShowTimeOutError : UiEvent
        data object ShowUnknownError : UiEvent
        data object ShowExternalUnknownError : UiEvent
        data object ShowUnableToOpenBrowserError : UiEvent
        data object ShowNotAbleToRefundSdkPayment : UiEvent
        data object ShowNotAbleToRefundApiPayment : UiEvent

        data class ShowTransactionFailedMsg(val reason: String) : UiEvent

        data object ShowPaymentSystemNotAuthorized : UiEvent
        data object ShowPaymentTokenExpired : UiEvent

        data class ShowNotEnoughAmountForPaymentSystemMessage(val paymentType: PaymentType) : UiEvent
        data object ShowInternetRequiredMessage : UiEvent
        data object ShowEsTaxConfigurationRequired : UiEvent

        data class ShowEsNotAccepted(val message: String?) : UiEvent
        data object ShowEsCustomerTaxNumberInvalid : UiEvent
        data object ShowPaymentSystemSettingsError : UiEvent
        data object ShowSaExpiredCertificate : UiEvent
        data object ShowSaRevokedCertificate : UiEvent
        data object ShowSaDeviceNotOnBoarded : UiEvent
        data object ShowSaMultipleStandardRatesNotAllowed : UiEvent

        data class ShowSaRefundWarningMessage(
            val warnings: List<ReceiptRemote.SaInvoicingIssue?>,
            val onOk: () -> Unit
        ) : UiEvent

        data class ShowSaRefundErrorMessage(val errors: List<ReceiptRemote.SaInvoicingIssue?>) : UiEvent

        /**
         * onOk: callback for ok button.
         */
        data class ShowReceiptIsCancelled(val onOk: () -> Unit) : UiEvent

        /**
         * onOk: callback for ok button.
         */
        data class ShowReceiptAlreadyRefunded(val onOk: () -> Unit) : UiEvent

        /**
         * onRetry: callback for retry button.
         * onCancel: callback for cancel button.
         */
        data class ShowRetryPaymentDialog(
            val paymentStatus: List<Pair<Long, PaymentRefundStatus>>,
            val totalReturnedAmount: Long,
            val onRetry: () -> Unit,
            val onCancel: () -> Unit
        ) : UiEvent
    }

    /**
     * Stays null until the draft is loaded, so every reader of value must handle null, and the
     * public state hides it with filterNotNull.
     */
    private val stateFlow = MutableStateFlow<State?>(value = null)
    private val eventFlow = createEventFlow<UiEvent>()

    val events: SharedFlow<UiEvent> = eventFlow.asSharedFlow()
    /**
     * Each access builds a new Flow over the same MutableStateFlow. Collectors only see values
     * once the draft has loaded.
     */
    val state: Flow<State>
        get() = stateFlow.asStateFlow().filterNotNull()

    /**
     * A failed load goes to viewModelExceptionHandler and leaves stateFlow null, so edits and
     * refund clicks do nothing.
     */
    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            val initState = getRefundSplitState.executeSuspend()
            stateFlow.update { State(splitRefundState = initState) }
        }
    }

    /**
     * Failures of the back-office use case are only logged and success is ignored, so no state or
     * event changes either way.
     */
    fun onGoToBackOfficeClick() {
        openBackOfficePaymentSettingCase.execute(
            params = Unit,
            onError = Timber.Forest::e,
            onSuccess = { doNothing() }
        )
    }

    /**
     * Caps the edited line's amount at its maxAmount and writes it back into the draft under its
     * sequence number.
     */
    fun onReturnQuantityChanged(item: RefundLine) {
        updateRefundItem(item.paymentItem.paymentArchive.sequenceNumber) {
            limitReturnedQuantity(item, this)
        }
    }

    /**
     * Despite the name, this edits the line's tips value, capped at maxTips.
     */
    fun onReturnWeightChanged(item: RefundLine) {
        updateRefundItem(item.paymentItem.paymentArchive.sequenceNumber) {
            limitReturnedWeight(item, this)
        }
    }

    /**
     * The refund button passes true for pay-gate acceptance and the plain retry passes false. The
     * retry dialog's onRetry goes through retryRefundOk, which passes true.
     */
    fun onRefundClick() {
        performRefund(acceptPayGatePayment = true)
    }

    fun onRetryClick() {
        performRefund(acceptPayGatePayment = false)
    }

    fun onBackClick() {
        router.close()
    }

    /**
     * Installed per refund launch so that a thrown failure both clears the busy flags and is
     * reported against the state captured when that refund started.
     */
    private class RefundExceptionHandler(
        private val model: RefundSplitViewModel,
        private val state: State
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        /**
         * This resets the three flags like the normal path does, because a throw skips the update
         * that follows the use case call in performRefund.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.stateFlow.update {
                it?.copy(
                    loading = false,
                    isRefundInProgress = false,
                    forceDisableRefundButton = false
                )
            }
            // Uses the snapshot passed in at launch rather than the current state, so edits made
            // during the refund do not change which payment method the error is matched to.
            model.reportRefundError(exception, state.splitRefundState)
        }
    }

    /**
     * Order matters here: the guard and the flag update run synchronously before launching, so a
     * second click in the same frame sees isRefundInProgress and returns.
     */
    private fun performRefund(acceptPayGatePayment: Boolean) {
        // Does nothing while the draft has not loaded.
        val currentState = stateFlow.value ?: return
        // Stops a second concurrent refund. The flag is cleared only after the use case returns or
        // throws.
        if (currentState.isRefundInProgress) return
        // The flags show a loader and disable the refund button, because State.canRefund is false
        // whenever forceDisableRefundButton is set.
        stateFlow.update { it?.copy(loading = true, isRefundInProgress = true, forceDisableRefundButton = true) }
        // A new handler per call captures this call's currentState.
        val coroutineExceptionHandler = RefundExceptionHandler(model = this, state = currentState)
        scope.launchKeyed("refund", coroutineExceptionHandler) {
            // SA event issuing follows the draft's saInvoicingEnabled flag, and the refund runs on
            // the state captured before launch.
            val param = PerformSplitRefundCase.Params(
                params = currentState.splitRefundState,
                isGatePaymentAccepted = acceptPayGatePayment,
                canIssueSaEvent = currentState.splitRefundState.saInvoicingEnabled
            )
            val result = performSplitRefundCase(param)
            // Flags are cleared before the outcome is handled, so a retry triggered from a
            // resulting dialog is not blocked by the in-progress guard.
            stateFlow.update {
                it?.copy(
                    loading = false,
                    isRefundInProgress = false,
                    forceDisableRefundButton = false
                )
            }
            handleRefundSuccess(result)
        }
    }

    /**
     * Rebuilds the draft immutably: it copies the map, replaces one entry with the result of
     * function on the old item, and freezes the map again. The edit lambda receives the existing
     * item as receiver.
     */
    private fun updateRefundItem(
        sequenceNumber: Long,
        function: SplitRefundState.PaymentItem.() -> SplitRefundState.PaymentItem,
    ) {
        // Returns silently before the draft has loaded.
        val stateValue = stateFlow.value ?: return
        val splitRefundState = stateValue.splitRefundState.run {
            copy(
                mapPaymentItemsToRefund = mapPaymentItemsToRefund.toMutableMap().apply {
                    // Requires that the sequence number exists in the draft map. An unknown number
                    // throws IllegalArgumentException instead of adding an entry.
                    val item = requireNotNull(get(sequenceNumber)).function()
                    put(sequenceNumber, item)
                }.toMap()
            )
        }
        // Only splitRefundState is replaced, so the loading and in-progress flags set by a running
        // refund are kept.
        stateFlow.update { it?.copy(splitRefundState = splitRefundState) }
    }

    /**
     * Errors are matched against the method of the first payment in the receipt. An empty payment
     * list or a first payment that is not a ConnectedPaymentDraft throws here.
     */
    private fun reportRefundError(exception: Throwable?, state: SplitRefundState) {
        val paymentDraft = state.belroRio.payments.first()
            as Payment2.ConnectedPayment.ConnectedPaymentDraft
        handleRefundError(exception, paymentDraft.paymentType.method)
    }

    /**
     * Maps a refund failure to one UI event. Events for cancelled receipts and for receipts
     * already refunded carry a callback that closes the screen. Some variants depend on the
     * payment method or on a nested reason or type.
     */
    private fun handleRefundError(exception: Throwable?, paymentMethod: PaymentType.Method) {
        // The safe cast yields null for any exception that is not a RefundException, including a
        // null exception. The null branch only logs, and the UrlLoadingException check after the
        // when still runs.
        when (val refundException = exception as? PerformSplitRefundCase.RefundException) {
            is PerformSplitRefundCase.RefundException.PaymentSystemNotAuthorized ->
                eventFlow.tryEmit(UiEvent.ShowPaymentSystemNotAuthorized)

            is PerformSplitRefundCase.RefundException.PaymentTokenExpired ->
                eventFlow.tryEmit(UiEvent.ShowPaymentTokenExpired)

            is PerformSplitRefundCase.RefundException.ReceiptIsCancelled -> {
                eventFlow.tryEmit(UiEvent.ShowReceiptIsCancelled { onReceiptCancelledOk() })
            }

            is PerformSplitRefundCase.RefundException.ReceiptOutdated -> {
                eventFlow.tryEmit(UiEvent.ShowReceiptAlreadyRefunded { onReceiptOutdatedOk() })
            }

            is PerformSplitRefundCase.RefundException.PaymentSystemConfiguration ->
                eventFlow.tryEmit(UiEvent.ShowPaymentSystemSettingsError)

            is PerformSplitRefundCase.RefundException.TransactionFailed -> {
                showTransactionFailure(paymentMethod, refundException.reason)
            }

            is PerformSplitRefundCase.RefundException.TransactionCancelled -> {
                // Cancellation gets a dedicated message for the PosLink method and a generic one
                // for every other method.
                when (paymentMethod) {
                    is PaymentType.Method.PosLink ->
                        eventFlow.tryEmit(UiEvent.ShowPosLinkTransactionCanceledError)

                    else -> eventFlow.tryEmit(UiEvent.ShowTransactionCanceledError)
                }
            }

            is PerformSplitRefundCase.RefundException.InsufficientFunds ->
                eventFlow.tryEmit(UiEvent.ShowInsufficientFundError)

            is PerformSplitRefundCase.RefundException.InvalidParameters ->
                eventFlow.tryEmit(UiEvent.ShowInvalidParameterError)

            is PerformSplitRefundCase.RefundException.AmountMismatch ->
                eventFlow.tryEmit(UiEvent.ShowAmountMismatchError)

            is PerformSplitRefundCase.RefundException.Timeout ->
                eventFlow.tryEmit(UiEvent.ShowTimeOutError)

            is PerformSplitRefundCase.RefundException.UnknownError ->
                eventFlow.tryEmit(UiEvent.ShowUnknownError)

            is PerformSplitRefundCase.RefundException.TransactionCancelling -> Timber.e(exception)
            // Reached for non-refund exceptions, for null causes coming from handleRefundFailures
            // and for the TransactionCancelling case above. No event is emitted.
            null -> Timber.e(exception)

            is PerformSplitRefundCase.RefundException.ExternalSystemError -> {
                // The payments-app status picks between an unknown external error, an
                // app-not-installed message and an app-not-configured message.
                when (refundException.reason) {
                    is PaymentSystemService.PaymentsAppStatus.Others -> {
                        eventFlow.tryEmit(UiEvent.ShowExternalUnknownError)
                    }

                    PaymentSystemService.PaymentsAppStatus.PaymentsAppNotAvailable -> {
                        eventFlow.tryEmit(UiEvent.ShowTeyaPaymentsAppNotInstalled)
                    }

                    PaymentSystemService.PaymentsAppStatus.PaymentsAppNotConfigured -> {
                        eventFlow.tryEmit(UiEvent.ShowTeyaPaymentsNotConfigured)
                    }
                }
            }

            is PerformSplitRefundCase.RefundException.ValsaliaRefundError ->
                eventFlow.tryEmit(UiEvent.ShowRefundFailedError)

            PerformSplitRefundCase.RefundException.TeyaApiRequired ->
                eventFlow.tryEmit(UiEvent.ShowNotAbleToRefundSdkPayment)

            PerformSplitRefundCase.RefundException.TeyaSdkRequired ->
                eventFlow.tryEmit(UiEvent.ShowNotAbleToRefundApiPayment)

            PerformSplitRefundCase.RefundException.TeyaInvalidGrantError ->
                eventFlow.tryEmit(UiEvent.ShowTeyaInvalidGrantError)

            is PerformSplitRefundCase.RefundException.EsFiscalError -> {
                when (refundException.type) {
                    ReceiptRemote.EsFiscalErrorType.NotAcceptedError ->
                        eventFlow.tryEmit(UiEvent.ShowEsNotAccepted(refundException.errorMessage))
                    ReceiptRemote.EsFiscalErrorType.InvalidTaxConfigs ->
                        eventFlow.tryEmit(UiEvent.ShowEsTaxConfigurationRequired)
                    ReceiptRemote.EsFiscalErrorType.InvalidCustomerTin -> {
                        eventFlow.tryEmit(UiEvent.ShowEsCustomerTaxNumberInvalid)
                    }
                }
            }
        }
        // Checked separately from the when, so a UrlLoadingException, which is not a
        // RefundException, still gets the browser error after being logged.
        if (exception is ISystemServices.UrlLoadingException) {
            eventFlow.tryEmit(UiEvent.ShowUnableToOpenBrowserError)
        }
    }

    /**
     * For PosLink, three known reason codes map to a shared title with a specific message
     * resource. For example, "INVALID_SALE_ID" yields refundFailedTitle with invalidSaleIdMessage.
     * Any other code, or any other method, shows the raw reason text.
     */
    private fun showTransactionFailure(paymentMethod: PaymentType.Method, reason: String) {
        when {
            paymentMethod is PaymentType.Method.PosLink -> {
                when (reason) {
                    "INVALID_SALE_ID" -> {
                        eventFlow.tryEmit(
                            UiEvent.ShowTeyaRefundFailedError(
                                ResourceIds2.refundFailedTitle,
                                ResourceIds2.invalidSaleIdMessage
                            )
                        )
                    }

                    "AMOUNT_EXCEEDS_REMAINING" -> {
                        eventFlow.tryEmit(
                            UiEvent.ShowTeyaRefundFailedError(
                                ResourceIds2.refundFailedTitle,
                                ResourceIds2.amountExceedsRemainingMessage
                            )
                        )
                    }

                    "PAYMENT_NON_REFUNDABLE" -> {
                        eventFlow.tryEmit(
                            UiEvent.ShowTeyaRefundFailedError(
                                ResourceIds2.refundFailedTitle,
                                ResourceIds2.paymentNonRefundableMessage
                            )
                        )
                    }

                    else -> {
                        eventFlow.tryEmit(UiEvent.ShowTransactionFailedMsg(reason))
                    }
                }
            }

            else -> {
                eventFlow.tryEmit(UiEvent.ShowTransactionFailedMsg(reason))
            }
        }
    }

    /**
     * Runs inside the refund coroutine after the busy flags are cleared. Only Success closes the
     * screen directly, and the SaWarnings branch closes it after the user confirms.
     */
    private suspend fun handleRefundSuccess(result: PerformSplitRefundCase.Outcome) {
        when (result) {
            is PerformSplitRefundCase.Outcome.Success -> {
                // Passes null to the save-state use case before closing, and it completes before
                // navigation because the call suspends.
                saveRefundStateCase(null)
                navigateBack()
            }

            is PerformSplitRefundCase.Outcome.NotEnoughAmount ->
                eventFlow.tryEmit(
                    UiEvent.ShowNotEnoughAmountForPaymentSystemMessage(
                        paymentType = result.payment.paymentType
                    )
                )

            is PerformSplitRefundCase.Outcome.NoInternet ->
                eventFlow.tryEmit(UiEvent.ShowInternetRequiredMessage)

            is PerformSplitRefundCase.Outcome.PayGateConfirmation ->
                eventFlow.tryEmit(UiEvent.ShowConfirmPayGateMessage)

            is PerformSplitRefundCase.Outcome.PartialFailure ->
                handleRefundFailures(result)

            is PerformSplitRefundCase.Outcome.SaWarnings ->
                eventFlow.tryEmit(
                    UiEvent.ShowSaRefundWarningMessage(
                        warnings = result.warnings,
                        onOk = { onSaWarningsConfirmed() }
                    )
                )

            is PerformSplitRefundCase.Outcome.SaRefundErrors ->
                eventFlow.tryEmit(UiEvent.ShowSaRefundErrorMessage(result.errors))

            PerformSplitRefundCase.Outcome.CertificateExpired ->
                eventFlow.tryEmit(UiEvent.ShowSaExpiredCertificate)

            PerformSplitRefundCase.Outcome.CertificateRevoked ->
                eventFlow.tryEmit(UiEvent.ShowSaRevokedCertificate)

            PerformSplitRefundCase.Outcome.DeviceNotOnBoarded ->
                eventFlow.tryEmit(UiEvent.ShowSaDeviceNotOnBoarded)

            PerformSplitRefundCase.Outcome.MultipleRates ->
                eventFlow.tryEmit(UiEvent.ShowSaMultipleStandardRatesNotAllowed)
        }
    }

    /**
     * Matches the Success path: the null save and then the close, run on viewModelScope because
     * this starts from a dialog callback after the refund coroutine has finished.
     */
    private fun onSaWarningsConfirmed() {
        viewModelScope.launchKeyed("handleRefundSuccess", viewModelExceptionHandler) {
            saveRefundStateCase(null)
            navigateBack()
        }
    }

    /**
     * Each entry of result.results pairs a payment with its failure cause or null. It yields one
     * status row per payment for the dialog and one handleRefundError call per entry.
     */
    private fun handleRefundFailures(result: PerformSplitRefundCase.Outcome.PartialFailure) {
        // A null cause counts as OK, otherwise the cause is converted by toRefundStatus.
        val paymentStatuses = result.results.map {
            Pair(
                first = it.first.amount,
                second = it.second?.let { cause -> toRefundStatus(cause) }
                    ?: PaymentRefundStatus.OK
            )
        }
        // Adds up only the OK rows. For example, rows (500, OK) and (300, failed) give a
        // totalReturnedAmount of 500.
        val totalRefund = paymentStatuses
            .filter { it.second == PaymentRefundStatus.OK }
            .sumOf { it.first }
        // The retry dialog is shown only when the first payment succeeded. If the first payment
        // failed, only the per-payment error events below appear.
        if (result.results.first().second == null) {
            eventFlow.tryEmit(
                UiEvent.ShowRetryPaymentDialog(
                    paymentStatus = paymentStatuses,
                    totalReturnedAmount = totalRefund,
                    onRetry = { retryRefundOk() },
                    onCancel = { cancelRetry() }
                )
            )
        }
        // Every entry is forwarded with its own payment's method, so each failed payment can raise
        // its own event and successful entries reach the null branch, which only logs.
        result.results.toList()
            .filterIsInstance<Pair<Payment2.ConnectedPayment.SavedConnectedPayment, Throwable?>>()
            .forEach { pair ->
                handleRefundError(pair.second, pair.first.paymentType.method)
            }
    }

    /**
     * Closes through the feature dependencies rather than the router, unlike onBackClick.
     */
    fun navigateBack() {
        dependencies.onClose()
    }

    private fun retryRefundOk() {
        performRefund(acceptPayGatePayment = true)
    }

    /**
     * Cancelling the retry dialog leaves state and flags unchanged, so the user can edit lines or
     * press refund again.
     */
    private fun cancelRetry() {
        // noop
    }

    private fun onReceiptCancelledOk() {
        navigateBack()
    }

    private fun onReceiptOutdatedOk() {
        navigateBack()
    }

    private fun doNothing() {
        // noop
    }

    /**
     * Limits the refunded amount to the maximum refundable amount.
     */
    private fun limitReturnedQuantity(
        item: RefundLine,
        paymentItem: SplitRefundState.PaymentItem
    ): SplitRefundState.PaymentItem {
        // Caps the requested amount at maxAmount. For example, a requested 700 with maxAmount 500
        // stores 500. The value has no lower bound.
        val maxValue = minOf(item.refundAmount, paymentItem.maxAmount)
        return paymentItem.copy(amount = maxValue)
    }

    /**
     * Same capping as limitReturnedQuantity but applied to tips, using the line's remaining value
     * against maxTips.
     */
    private fun limitReturnedWeight(
        item: RefundLine,
        paymentItem: SplitRefundState.PaymentItem
    ): SplitRefundState.PaymentItem {
        // For example, remaining 120 with maxTips 80 stores tips of 80.
        val maxValue = minOf(item.remaining, paymentItem.maxTips)
        return paymentItem.copy(tips = maxValue)
    }

    /**
     * Every derived field is computed once when the object is built, so each copy() made by the
     * view model recomputes items, the remaining amounts and canRefund from the current draft.
     */
    data class State(
        val splitRefundState: SplitRefundState,
        val loading: Boolean = false,
        val isRefundInProgress: Boolean = false,
        val forceDisableRefundButton: Boolean = false
    ) {
        /**
         * Hides lines that can refund neither an amount nor tips. Hidden entries still count in
         * the totals below.
         */
        val items: List<RefundLine> = splitRefundState.mapPaymentItemsToRefund
            .values
            .filter { !(it.maxAmount <= 0 && it.maxTips <= 0) }
            .map {
                RefundLine(
                    paymentItem = it,
                    refundAmount = it.amount,
                    remaining = it.tips
                )
            }

        /**
         * Sums the amounts chosen across all draft entries, hidden ones included.
         */
        private val totalAmountRefunded = splitRefundState.mapPaymentItemsToRefund
            .values
            .sumOf { it.amount }

        private val totalTipsRefunded = splitRefundState.mapPaymentItemsToRefund
            .values
            .sumOf { it.tips }

        /**
         * The total the screen can refund, the amount plus the tips.
         */
        val maxRefundAmount: Long =
            splitRefundState.amountToRefund + splitRefundState.tipsToRefund

        /**
         * When no tips are to be refunded, the tips balance is ignored by canRefund.
         */
        val hasTaxRemaining: Boolean = splitRefundState.tipsToRefund > 0

        /**
         * Positive while part of the amount is still unassigned to lines, and negative if lines
         * exceed it.
         */
        val remainingAmount: Long = splitRefundState.amountToRefund - totalAmountRefunded
        val remainingTax: Long = splitRefundState.tipsToRefund - totalTipsRefunded

        /**
         * Refund is allowed only with the button not force-disabled and every balance at exactly
         * zero. For example, amountToRefund 1000 and tipsToRefund 200 with line amounts summing to
         * 1000 and tips to 150 give a remainingTax of 50, so canRefund is false. With tipsToRefund
         * at 0, only remainingAmount is checked.
         */
        val canRefund: Boolean = !(forceDisableRefundButton || if (hasTaxRemaining) {
            remainingAmount != 0L || remainingTax != 0L
        } else {
            remainingAmount != 0L
        })
    }
}
