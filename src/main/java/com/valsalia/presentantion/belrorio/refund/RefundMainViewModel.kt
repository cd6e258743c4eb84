/*
 * Drives the refund screen: it follows the stored refund draft, mirrors it into a single State for
 * the UI, and turns taps and refund outcomes into one-shot Action events or router navigation.
 * Item and tip edits only write the draft through use cases; the screen changes when the observed
 * draft emits again, which also clears the loading flags. performRefund reads the draft kept in
 * refundDraft, marks the refund as in progress, runs PerformRefundCase and then routes the result
 * or exception through handleSuccess or handleRefundError. Most error dialogs carry clearAndBack
 * as their onOk, which discards the draft and then closes the screen.
 */
package com.valsalia.presentantion.belrorio.refund

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.Discount
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.belrorio.PerformRefundCase
import com.valsalia.domain.interactor.refund.ObserveRefundStateCase
import com.valsalia.domain.interactor.refund.RefundMainState
import com.valsalia.domain.interactor.refund.SaveRefundStateCase
import com.valsalia.domain.interactor.refund.UpdateRefundItemQuantityCase
import com.valsalia.domain.interactor.refund.UpdateRefundTipsCase
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.navigate
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resources2.ResourceIds2
import timber.log.Timber

/**
 * Two coroutine scopes are used: closing, resetting and refunding run in the injected scope, while
 * item and tip edits and draft observation run in viewModelScope.
 */
class RefundMainViewModel(
    private val scope: CoroutineScope,
    private val performRefundCase: PerformRefundCase,
    private val router: RefundTipsRouter,
    private val dependencies: RefundFeature.Dependencies,
    private val observeRefundStateCase: ObserveRefundStateCase,
    private val saveRefundStateCase: SaveRefundStateCase,
    private val updateRefundTipsCase: UpdateRefundTipsCase,
    private val updateRefundItemQuantityCase: UpdateRefundItemQuantityCase,
    private val openBackOfficePaymentSettingCase: OpenBackOfficeUrlPaymentTypeCase
) : ViewModel() {

    /**
     * Holds the whole screen; amounts are nullable Longs that stay null until a draft has been
     * applied, and the two tax flags pick how each receipt shows its tax.
     */
    data class State(
        val isLoading: Boolean = false,
        val isRefundInProgress: Boolean = false,
        val items: List<RefundMainState.RefundItem>? = null,
        val amountTotalRefund: Long? = null,
        val canDoRefund: Boolean = false,
        val amountTaxRefund: Long? = null,
        val amountTotalArchive: Long? = null,
        val amountDiscountRefund: Long? = null,
        val rewardDiscountsRefund: Map<Discount, Long> = emptyMap(),
        val titleReceiptNumber: String? = null,
        val amountDiscountArchive: Long? = null,
        val rewardDiscountsArchive: Map<Discount, Long> = emptyMap(),
        val amountTaxArchive: Long? = null,
        val newReceiptHasIncludedTaxOnly: Boolean = false,
        val archiveReceiptHasIncludedTaxOnly: Boolean = false
    ) {
        /**
         * Derived once, when each State instance is built, so copy() with a new
         * newReceiptHasIncludedTaxOnly gives a fresh value; for example, true gives INCLUDED_ONLY
         * and false gives TAX_AMOUNT.
         */
        val newReceiptTaxDisplaying =
            when {
                newReceiptHasIncludedTaxOnly -> TaxDisplaying.INCLUDED_ONLY
                else -> TaxDisplaying.TAX_AMOUNT
            }

        /**
         * Same rule as newReceiptTaxDisplaying, but for the archived receipt.
         */
        val archiveTaxDisplaying =
            when {
                archiveReceiptHasIncludedTaxOnly -> TaxDisplaying.INCLUDED_ONLY
                else -> TaxDisplaying.TAX_AMOUNT
            }

        enum class TaxDisplaying {
            TAX_AMOUNT,
            INCLUDED_ONLY
        }
    }

    /**
     * One-shot UI commands; variants with onOk make the UI run the follow-up chosen here after the
     * user confirms, while those without it leave the draft untouched.
     */
    sealed interface Action {
        data class ShowRefundFailedError(val reason: String) : Action
        data object ShowTransactionCanceledError : Action
        data object ShowPosLinkTransactionCanceledError : Action
        data class ShowPaymentSystemNotAuthorized(val paymentType: PaymentType.Method) :
            Action

        data class ShowPaymentTokenExpired(val method: PaymentType.Method) : Action
        data class ShowReceiptIsCancelled(val onOk: () -> Unit) : Action
        data class ShowReceiptAlreadyRefunded(val onOk: () -> Unit) : Action
        data class ShowInsufficientFundError(val onOk: () -> Unit) : Action
        data class ShowAmountMismatchError(val onOk: () -> Unit) : Action
        data class ShowInvalidParameterError(val onOk: () -> Unit) : Action
        data class ShowTimeOutError(val onOk: () -> Unit) : Action
        data class ShowUnknownError(val onOk: () -> Unit) : Action
        data class ShowNotEnoughAmountForPaymentSystemMessage(val paymentType: PaymentType) :
            Action

        data object ShowInternetRequiredMessage : Action
        data object ShowConfirmPayGateMessage : Action
        data class ShowPaymentSystemSettingsError(val method: PaymentType.Method) : Action
        data class ShowTeyaRefundFailedError(
            @StringRes val title: Int,
            @StringRes val message: Int
        ) : Action

        data class ShowSaRefundErrorMessage(val errors: List<ReceiptRemote.SaInvoicingIssue?>, val onOk: () -> Unit) :
            Action

        data class ShowSaRefundWarningMessage(val warnings: List<ReceiptRemote.SaInvoicingIssue?>, val onOk: () -> Unit) :
            Action

        data class ShowSaExpiredCertificate(val onOk: () -> Unit) : Action
        data class ShowSaRevokedCertificate(val onOk: () -> Unit) : Action
        data class ShowSaDeviceNotOnBoarded(val onOk: () -> Unit) : Action
        data class ShowSaMultipleStandardRatesNotAllowed(val onOk: () -> Unit) : Action
        data class ShowTeyaPaymentsAppNotConfigured(val onOk: () -> Unit) : Action
        data class ShowEsTaxConfigurationRequired(val onOk: () -> Unit) : Action
        data class ShowEsNotAccepted(val message: String?, val onOk: () -> Unit) : Action
        data class ShowEsCustomerTaxNumberInvalid(val onOk: () -> Unit) : Action
        data class ShowTeyaInvalidGrantError(val onOk: () -> Unit) : Action
        data class ShowNotAbleToRefundSdkPayment(val onOk: () -> Unit) : Action
        data class ShowNotAbleToRefundApiPayment(val onOk: () -> Unit) : Action
        data object ShowUnableToOpenBrowserError : Action
    }

    /**
     * Internal and mutable so code in the same module can write it; the UI reads the read-only
     * view below.
     */
    internal val stateFlow = MutableStateFlow(State())
    /**
     * asStateFlow wraps the same flow on each read, so every reader sees identical values.
     */
    val state: StateFlow<State>
        get() = stateFlow.asStateFlow()

    /**
     * Events go out through tryEmit, which never suspends; whether an event is buffered or dropped
     * when nobody collects depends on the flow createEventFlow builds.
     */
    private val mutableEvents = createEventFlow<Action>()
    /**
     * Snapshot of the draft that performRefund sends and handleRefundError reads; null means no
     * refund can start.
     */
    private var refundDraft: RefundMainState? = null

    val events: SharedFlow<Action> = mutableEvents.asSharedFlow()

    init {
        // catch only sees errors from the upstream flow; after it logs one, the flow completes and
        // no further drafts reach the screen.
        viewModelScope.launch(viewModelExceptionHandler) {
            observeRefundStateCase.observe()
                .catch { e ->
                    logRefundError(e)
                }
                .collectLatest { refundState ->
                    // Each new draft also clears loading and isRefundInProgress; canDoRefund comes
                    // from the draft.
                    stateFlow.update { state ->
                        state.copy(
                            isLoading = false,
                            isRefundInProgress = false
                        )
                    }
                    // collectLatest cancels this block for an older draft if a newer one arrives
                    // before it finishes.
                    applyRefundState(refundState)
                }
        }
    }

    /**
     * Keeps the draft that performRefund and the error handlers read.
     */
    internal fun updateRefundMainState(refundMainState: RefundMainState?) {
        // Only stores the reference; it does not touch stateFlow, so the UI learns of changes
        // through the observed flow.
        refundDraft = refundMainState
    }

    fun goBack() {
        // Unlike closeScreen, going back also wipes the saved draft first.
        goBackInternal()
    }

    private fun goBackInternal() {
        // The draft is saved as null before onClose is called, so closing cannot happen while the
        // stored draft still exists.
        scope.launchKeyed(CLOSE_SUBMITTED_KEY,
            viewModelExceptionHandler
        ) {
            saveRefundStateCase(null)
            dependencies.onClose()
        }
    }

    fun closeScreen() {
        // Closes without clearing the draft, so a later observer still gets the saved refund.
        dependencies.onClose()
    }

    /**
     * Maps every RefundException subtype to a dialog event or a navigation; it runs only after
     * clearRefundJobs has re-enabled refunding.
     */
    private fun handleRefundError(
        e: PerformRefundCase.RefundException,
        refundDraft: RefundMainState
    ) {
        // Uses the first archived payment's method for the whole refund; first() throws on an
        // empty payment list, so the draft must hold at least one payment.
        val paymentType = refundDraft.belroRio.listArchivePayments.first().paymentType.method
        when (e) {
            is PerformRefundCase.RefundException.ReceiptIsCancelled -> {
                // Terminal receipt states end the flow: confirming the dialog resets the draft and
                // closes.
                mutableEvents.tryEmit(Action.ShowReceiptIsCancelled(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.ReceiptOutdated -> {
                mutableEvents.tryEmit(Action.ShowReceiptAlreadyRefunded(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.TransactionFailedException -> {
                // Gateway failures carry a reason code that handleTransactionFailure may turn into
                // a specific message.
                handleTransactionFailure(paymentType, e.reason)
            }

            is PerformRefundCase.RefundException.TransactionCancelledException -> {
                // No onOk here, so the draft stays and onRetryRefund can send it again.
                if (paymentType is PaymentType.Method.PosLink) {
                    mutableEvents.tryEmit(Action.ShowPosLinkTransactionCanceledError)
                } else {
                    mutableEvents.tryEmit(Action.ShowTransactionCanceledError)
                }
            }

            is PerformRefundCase.RefundException.InsufficientFunds -> {
                mutableEvents.tryEmit(Action.ShowInsufficientFundError(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.AmountMismatch -> {
                mutableEvents.tryEmit(Action.ShowAmountMismatchError(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.InvalidParameters -> {
                mutableEvents.tryEmit(Action.ShowInvalidParameterError(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.Timeout -> {
                mutableEvents.tryEmit(Action.ShowTimeOutError(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.UnknownError -> {
                mutableEvents.tryEmit(Action.ShowUnknownError(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.TeyaSdkRequired -> {
                mutableEvents.tryEmit(Action.ShowNotAbleToRefundSdkPayment(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.TeyaApiRequired -> {
                mutableEvents.tryEmit(Action.ShowNotAbleToRefundApiPayment(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.TeyaSdkSystemError -> {
                // Only PaymentsAppNotConfigured gets its own dialog; any other payments app status
                // falls back to the generic unknown error.
                when (e.reason) {
                    PaymentSystemService.PaymentsAppStatus.PaymentsAppNotConfigured -> {
                        mutableEvents.tryEmit(Action.ShowTeyaPaymentsAppNotConfigured(onOk = ::clearAndBack))
                    }

                    else -> {
                        mutableEvents.tryEmit(Action.ShowUnknownError(onOk = ::clearAndBack))
                    }
                }
            }

            is PerformRefundCase.RefundException.TeyaInvalidGrantError -> {
                mutableEvents.tryEmit(Action.ShowTeyaInvalidGrantError(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.PaymentSystemNotAuthorized -> {
                // The dialog gets the payment method, not a callback, and the draft is kept.
                mutableEvents.tryEmit(Action.ShowPaymentSystemNotAuthorized(paymentType))
            }

            is PerformRefundCase.RefundException.PaymentTokenExpired -> {
                mutableEvents.tryEmit(Action.ShowPaymentTokenExpired(paymentType))
            }

            is PerformRefundCase.RefundException.SaError -> {
                // Passes the issue list as received, null entries included.
                mutableEvents.tryEmit(Action.ShowSaRefundErrorMessage(e.errors, onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.SaExpiredCertificate -> {
                mutableEvents.tryEmit(Action.ShowSaExpiredCertificate(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.SaRevokedCertificate -> {
                mutableEvents.tryEmit(Action.ShowSaRevokedCertificate(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.SaDeviceNotOnBoarded -> {
                mutableEvents.tryEmit(Action.ShowSaDeviceNotOnBoarded(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.SaMultipleStandardRatesNotAllowed -> {
                mutableEvents.tryEmit(Action.ShowSaMultipleStandardRatesNotAllowed(onOk = ::clearAndBack))
            }

            is PerformRefundCase.RefundException.TerminalNotConnected -> {
                // Opens the API status screen with no dialog and without clearing the draft.
                router.navigate(RefundScreen.ApiStatus)
            }

            is PerformRefundCase.RefundException.EsFiscalError -> {
                // Each fiscal error type has its own dialog; only NotAcceptedError passes the
                // server message, which may be null.
                when (e.type) {
                    ReceiptRemote.EsFiscalErrorType.NotAcceptedError -> {
                        mutableEvents.tryEmit(Action.ShowEsNotAccepted(e.errorMessage, onOk = ::clearAndBack))
                    }

                    ReceiptRemote.EsFiscalErrorType.InvalidTaxConfigs -> {
                        mutableEvents.tryEmit(
                            Action.ShowEsTaxConfigurationRequired(
                                onOk = ::clearAndBack
                            )
                        )
                    }

                    ReceiptRemote.EsFiscalErrorType.InvalidCustomerTin -> {
                        mutableEvents.tryEmit(
                            Action.ShowEsCustomerTaxNumberInvalid(
                                onOk = ::clearAndBack
                            )
                        )
                    }
                }
            }

            is PerformRefundCase.RefundException.ValsaliaRefundError -> {
                // Shown as the generic unknown error dialog.
                mutableEvents.tryEmit(Action.ShowUnknownError(onOk = ::clearAndBack))
            }
        }
    }

    /**
     * Receives only non-exception outcomes; only Success clears the draft and closes, the others
     * keep the draft so the flow can continue.
     */
    private suspend fun handleSuccess(paymentResult: PerformRefundCase.RefundResult) {
        when (paymentResult) {
            is PerformRefundCase.RefundResult.Success -> {
                // Draft is cleared before closing, in the same order as goBackInternal.
                saveRefundStateCase(null)
                closeScreen()
            }

            is PerformRefundCase.RefundResult.SplitPayment -> router.navigate(RefundScreen.SplitRefund)
            is PerformRefundCase.RefundResult.NotEnoughAmountForPaymentSystem -> {
                mutableEvents.tryEmit(
                    Action.ShowNotEnoughAmountForPaymentSystemMessage(
                        paymentType = paymentResult.payment.paymentType
                    )
                )
            }

            is PerformRefundCase.RefundResult.InternetRequired -> {
                mutableEvents.tryEmit(Action.ShowInternetRequiredMessage)
            }

            // An object case, matched by equality rather than with is.
            PerformRefundCase.RefundResult.ApiBasedPaymentRequired -> {
                router.navigate(RefundScreen.ApiStatus)
            }

            is PerformRefundCase.RefundResult.SaWarning -> {
                // A warning still counts as finished: confirming it resets the draft and closes.
                mutableEvents.tryEmit(
                    Action.ShowSaRefundWarningMessage(
                        paymentResult.warnings,
                        onOk = {
                            clearAndBack()
                        }
                    )
                )
            }

            is PerformRefundCase.RefundResult.NeedNotifyAboutPayGateTransaction -> {
                // The UI is expected to answer this prompt by calling onRetryRefund, which resends
                // with acceptPayGatePayment false.
                mutableEvents.tryEmit(Action.ShowConfirmPayGateMessage)
            }
        }
    }

    /**
     * Drops both busy flags and re-enables the refund button; each catch in performRefund calls it
     * before reporting the error.
     */
    internal fun clearRefundJobs() {
        stateFlow.update {
            it.copy(
                isLoading = false,
                isRefundInProgress = false,
                canDoRefund = true
            )
        }
    }

    /**
     * The single entry point for sending a refund; onRefundClick and onRetryRefund differ only in
     * acceptPayGatePayment.
     */
    private fun performRefund(acceptPayGatePayment: Boolean = false) {
        // Guards against a double tap: the flag is set synchronously below, so a second call
        // before the coroutine finishes returns here.
        if (state.value.isRefundInProgress) return

        // With no draft, returns without changing any flag, so the button state stays as it was.
        val draft = refundDraft ?: return
        // Flags are set before launching, which is what makes the isRefundInProgress guard hold
        // for the next call.
        stateFlow.update {
            it.copy(
                isLoading = true,
                isRefundInProgress = true,
                canDoRefund = false
            )
        }
        val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler, this)
        scope.launchKeyed(PERFORM_REFUND_KEY,
            exceptionHandler
        ) {
            // Only the three listed exception types are handled here; any other exception goes to
            // exceptionHandler with the busy flags still set.
            try {
                // Only items with a selected quantity are refunded
                val refunds =
                    draft.mapProductItemsToRefund
                        .mapValues { it.value.receiptItemToRefund?.quantity ?: 0L }
                        .filter { it.value > 0L }

                // Example: if the first item has 2000 selected and the second has no line to
                // refund, refunds holds only the first key with 2000.
                val performRefundParams =
                    PerformRefundCase.RefundParams(
                        draft.belroRio,
                        refunds,
                        draft.tipsItem.tipsToRefund,
                        acceptPayGatePayment,
                        draft.saInvoicingEnabled
                    )
                // Suspends until the use case yields one result or throws.
                val refundResult = performRefundCase.awaitSingleWith(performRefundParams)
                // Flags are reset before handleSuccess, so a dialog shown by it finds refunding
                // enabled again.
                stateFlow.update {
                    it.copy(
                        isLoading = false,
                        isRefundInProgress = false,
                        canDoRefund = true
                    )
                }
                handleSuccess(refundResult)
            } catch (e: PerformRefundCase.RefundException) {
                // Resetting first lets the user retry from the dialog that handleRefundError
                // emits.
                clearRefundJobs()
                handleRefundError(e, draft)
            } catch (e: ISystemServices.UrlLoadingException) {
                clearRefundJobs()
                // The draft is kept; only an error event is shown.
                mutableEvents.tryEmit(Action.ShowUnableToOpenBrowserError)
            } catch (e: PerformRefundCase.PaymentSystemConfigurationException) {
                clearRefundJobs()
                // Same first-payment rule as handleRefundError, so an empty payment list throws
                // here too.
                val paymentMethod = draft.belroRio.listArchivePayments.first().paymentType.method
                mutableEvents.tryEmit(Action.ShowPaymentSystemSettingsError(paymentMethod))
            }
        }
    }

    /**
     * Clears the in-memory draft at once, so a performRefund call made before the save finishes
     * already returns at its null check.
     */
    fun resetState(onDone: () -> Unit = {}) {
        refundDraft = null
        scope.launchKeyed(RESET_KEY,
            viewModelExceptionHandler
        ) {
            saveRefundStateCase(null)
            // onDone runs only after the null draft has been saved, so clearAndBack closes the
            // screen after the draft is gone.
            onDone()
        }
    }

    /**
     * Specific messages apply only to PosLink payments; any other method, or an unlisted reason,
     * gets the generic dialog with the raw reason. For example, PosLink with
     * "AMOUNT_EXCEEDS_REMAINING" gives the amount-exceeds message, while another method with the
     * same code gives ShowRefundFailedError("AMOUNT_EXCEEDS_REMAINING").
     */
    private fun handleTransactionFailure(paymentType: PaymentType.Method, reason: String) {
        if (paymentType is PaymentType.Method.PosLink) {
            when (reason) {
                "INVALID_SALE_ID" -> {
                    mutableEvents.tryEmit(
                        Action.ShowTeyaRefundFailedError(
                            ResourceIds2.refundFailedTitle,
                            ResourceIds2.invalidSaleIdMessage
                        )
                    )
                    // Return stops the generic dialog below from also being emitted.
                    return
                }

                "AMOUNT_EXCEEDS_REMAINING" -> {
                    mutableEvents.tryEmit(
                        Action.ShowTeyaRefundFailedError(
                            ResourceIds2.refundFailedTitle,
                            ResourceIds2.amountExceedsRemainingMessage
                        )
                    )
                    return
                }

                "PAYMENT_NON_REFUNDABLE" -> {
                    mutableEvents.tryEmit(
                        Action.ShowTeyaRefundFailedError(
                            ResourceIds2.refundFailedTitle,
                            ResourceIds2.paymentNonRefundableMessage
                        )
                    )
                    return
                }

                else -> {}
            }
        }
        // Reached for non-PosLink methods and for PosLink reasons not matched above.
        mutableEvents.tryEmit(Action.ShowRefundFailedError(reason))
    }

    /**
     * Writes the chosen quantity into the stored draft; 0 removes the item from the refund, and
     * the filter in performRefund then drops it.
     */
    private fun updateRefundItemQuantity(serverId: Long, quantity: Long) {
        viewModelScope.launchKeyed(UPDATE_REFUND_ITEM_QUANTITY_KEY,
            viewModelExceptionHandler
        ) {
            updateRefundItemQuantityCase(
                UpdateRefundItemQuantityCase.Param(
                    itemId = serverId,
                    quantity = quantity
                )
            )
        }
    }

    /**
     * Writes the tip amount into the draft; 0 means no tip is refunded.
     */
    private fun updateRefundTips(tips: Long) {
        viewModelScope.launchKeyed(UPDATE_REFUND_TIPS,
            viewModelExceptionHandler
        ) {
            updateRefundTipsCase(
                UpdateRefundTipsCase.Param(tipsToRefund = tips)
            )
        }
    }

    /**
     * Used as the onOk for most dialogs: the draft is reset first and the screen closes once that
     * save completes.
     */
    internal fun clearAndBack() {
        resetState {
            closeScreen()
        }
    }

    fun openBackOfficePaymentSettings() {
        // Passes Timber's error logger and an empty lambda as the callbacks; no State or event
        // changes here.
        openBackOfficePaymentSettingCase.execute(Unit, Timber.Forest::e, {})
    }

    /**
     * Example: quantity 3000 with 2000 already refunded leaves 1000, so it is selected directly;
     * with 1000 refunded, 2000 remain and the quantity screen opens.
     */
    fun onItemClick(item: RefundMainState.RefundItem) {
        when (item) {
            is RefundMainState.RefundItem.Product -> {
                // Weighted items and items with exactly one unit (1000) left to refund are
                // selected at that full quantity at once; others open the quantity screen.
                val refundable = item.receiptItem.quantity - item.quantityRefunded
                if (item.receiptItem.freeQuantity || refundable == 1000L) {
                    // Selects the whole remaining quantity, so a weighted item is always refunded
                    // in full from here.
                    updateRefundItemQuantity(item.receiptItem.baseAmount, refundable)
                } else {
                    router.navigate(RefundScreen.Quantity(item.receiptItem.baseAmount))
                }
            }

            is RefundMainState.RefundItem.Tips -> {
                // Tips are always edited on their own screen from a click.
                router.navigate(RefundScreen.Tip)
            }
        }
    }

    /**
     * Deselecting always writes 0, whatever quantity was selected.
     */
    fun onItemDeselected(item: RefundMainState.RefundItem) {
        when (item) {
            is RefundMainState.RefundItem.Product -> {
                updateRefundItemQuantity(item.receiptItem.baseAmount, 0)
            }

            is RefundMainState.RefundItem.Tips -> {
                updateRefundTips(0)
            }
        }
    }

    /**
     * Toggling selects a product when it is not selected and clears it when it is, with the same
     * selection rule as onItemClick.
     */
    fun onItemToggled(item: RefundMainState.RefundItem) {
        when (item) {
            is RefundMainState.RefundItem.Product -> {
                // A product that already has a line to refund is deselected by setting its
                // quantity to 0.
                if (item.receiptItemToRefund != null) {
                    updateRefundItemQuantity(item.receiptItem.baseAmount, 0)
                } else {
                    val refundable = item.receiptItem.quantity - item.quantityRefunded
                    // Same example as onItemClick: 1000 left selects at once, 2000 left opens the
                    // quantity screen.
                    if (item.receiptItem.freeQuantity || refundable == 1000L) {
                        updateRefundItemQuantity(item.receiptItem.baseAmount, refundable)
                    } else {
                        router.navigate(RefundScreen.Quantity(item.receiptItem.baseAmount))
                    }
                }
            }

            is RefundMainState.RefundItem.Tips -> {
                // No tip chosen yet opens the tip screen; a chosen tip is cleared to 0.
                if (item.tipsToRefund <= 0) {
                    // Example: tipsToRefund of 0 opens the tip screen; 500 is cleared to 0.
                    router.navigate(RefundScreen.Tip)
                } else {
                    updateRefundTips(0)
                }
            }
        }
    }

    fun onRefundClick() {
        // The first send passes acceptPayGatePayment as true.
        performRefund(acceptPayGatePayment = true)
    }

    fun onRetryRefund() {
        // A retry passes acceptPayGatePayment as false, the default.
        performRefund()
    }

    /**
     * Each operation has its own key for launchKeyed, so calls to different operations never share
     * a key.
     */
    companion object {
        private const val PERFORM_REFUND_KEY = "performRefund"
        private const val CLOSE_SUBMITTED_KEY = "goBackInternal"
        private const val RESET_KEY = "resetState"
        private const val UPDATE_REFUND_ITEM_QUANTITY_KEY = "updateRefundItemQuantity"
        private const val UPDATE_REFUND_TIPS = "updateRefundTips"
    }
}
