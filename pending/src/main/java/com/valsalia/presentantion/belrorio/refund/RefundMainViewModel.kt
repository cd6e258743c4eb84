package com.valsalia.presentantion.belrorio.refund

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.belrorio.PerformRefundCase
import com.valsalia.domain.interactor.refund.ObserveRefundStateCase
import com.valsalia.domain.interactor.refund.RefundLineItems
import com.valsalia.domain.interactor.refund.SaveRefundStateCase
import com.valsalia.domain.interactor.refund.UpdateRefundItemQuantityCase
import com.valsalia.domain.interactor.refund.UpdateRefundTipsCase
import com.valsalia.domain.interactor.sale.OpenBackOfficePaymentSettingCase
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

internal class RefundMainViewModel(
    private val scope: CoroutineScope,
    private val performRefundCase: PerformRefundCase,
    private val router: RefundTipsRouter,
    private val dependencies: RefundFeature.Dependencies,
    private val observeRefundStateCase: ObserveRefundStateCase,
    private val saveRefundStateCase: SaveRefundStateCase,
    private val updateRefundTipsCase: UpdateRefundTipsCase,
    private val updateRefundItemQuantityCase: UpdateRefundItemQuantityCase,
    private val openBackOfficePaymentSettingCase: OpenBackOfficePaymentSettingCase
) : ViewModel() {

    /**
     * UI snapshot of the refund draft. The amounts, items and title are null until the first draft
     * arrives.
     */
    data class State(
        val loading: Boolean = false,
        val isRefundInProgress: Boolean = false,
        val items: List<RefundLineItems.RefundLineItem>? = null,
        val amountTotalRefund: Long? = null,
        val canDoRefund: Boolean = false,
        val amountTaxRefund: Long? = null,
        val amountTotalArchive: Long? = null,
        val amountDiscountRefund: Long? = null,
        val rewardDiscountsRefund: Map<Long, Long> = emptyMap(),
        val titleReceiptNumber: String? = null,
        val amountDiscountArchive: Long? = null,
        val rewardDiscountsArchive: Map<Long, Long> = emptyMap(),
        val amountTaxArchive: Long? = null,
        val newReceiptHasIncludedTaxOnly: Boolean = false,
        val archiveReceiptHasIncludedTaxOnly: Boolean = false
    ) {
        /**
         * Receipts with included tax only are shown as INCLUDED_ONLY instead of a separate tax
         * amount.
         */
        val newReceiptTaxDisplaying =
            when {
                newReceiptHasIncludedTaxOnly -> TaxDisplaying.INCLUDED_ONLY
                else -> TaxDisplaying.TAX_AMOUNT
            }

        val archiveReceiptTaxDisplaying =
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
     * One-shot UI events. Actions carrying onOk expect the UI to call it when the dialog is
     * confirmed, which resets the draft and closes the screen.
     */
    sealed interface RefundAction {
        data class ShowRefundFailedError(val reason: String) : RefundAction
        data object ShowTransactionCanceledError : RefundAction
        data object ShowPosLinkTransactionCanceledError : RefundAction
        data class ShowPaymentSystemNotAuthorized(val paymentType: PaymentType.Method) :
            RefundAction

        data class ShowPaymentTokenExpired(val method: PaymentType.Method) : RefundAction
        data class ShowReceiptIsCancelled(val onOk: () -> Unit) : RefundAction
        data class ShowReceiptAlreadyRefunded(val onOk: () -> Unit) : RefundAction
        data class ShowInsufficientFundError(val onOk: () -> Unit) : RefundAction
        data class ShowAmountMismatchError(val onOk: () -> Unit) : RefundAction
        data class ShowInvalidParameterError(val onOk: () -> Unit) : RefundAction
        data class ShowTimeOutError(val onOk: () -> Unit) : RefundAction
        data class ShowUnknownError(val onOk: () -> Unit) : RefundAction
        data class ShowNotEnoughAmountForPaymentSystemMessage(val paymentType: PaymentType) :
            RefundAction

        data object ShowInternetRequiredMessage : RefundAction
        data object ShowConfirmPayGateMessage : RefundAction
        data class ShowPaymentSystemSettingsError(val method: PaymentType.Method) : RefundAction
        data class ShowTeyaRefundFailedError(
            @StringRes val title: Int,
            @StringRes val message: Int
        ) : RefundAction

        data class ShowSaRefundErrorMessage(val errors: List<*>, val onOk: () -> Unit) :
            RefundAction

        data class ShowSaRefundWarningMessage(val warnings: List<*>, val onOk: () -> Unit) :
            RefundAction

        data class ShowSaExpiredCertificate(val onOk: () -> Unit) : RefundAction
        data class ShowSaRevokedCertificate(val onOk: () -> Unit) : RefundAction
        data class ShowSaDeviceNotOnBoarded(val onOk: () -> Unit) : RefundAction
        data class ShowSaMultipleStandardRatesNotAllowed(val onOk: () -> Unit) : RefundAction
        data class ShowTeyaPaymentsAppNotConfigured(val onOk: () -> Unit) : RefundAction
        data class ShowEsTaxConfigurationRequired(val onOk: () -> Unit) : RefundAction
        data class ShowEsNotAccepted(val message: String?, val onOk: () -> Unit) : RefundAction
        data class ShowEsCustomerTaxNumberInvalid(val onOk: () -> Unit) : RefundAction
        data class ShowTeyaInvalidGrantError(val onOk: () -> Unit) : RefundAction
        data class ShowNotAbleToRefundSdkPayment(val onOk: () -> Unit) : RefundAction
        data class ShowNotAbleToRefundApiPayment(val onOk: () -> Unit) : RefundAction
        data object ShowUnableToOpenBrowserError : RefundAction
    }

    private val stateFlow = MutableStateFlow(State())
    val state: StateFlow<State>
        get() = stateFlow.asStateFlow()

    private val mutableEvents = createEventFlow<RefundAction>()
    /**
     * Last draft received from the observer; performRefund and the error handlers read from it.
     */
    private var refundDraft: RefundLineItems? = null

    val events: SharedFlow<RefundAction> = mutableEvents.asSharedFlow()

    /**
     * Mirrors every stored draft into the UI state. After an error the flow is only logged and
     * ends, so no further updates arrive.
     */
    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            observeRefundStateCase.observe()
                .catch { e ->
                    Timber.e(e)
                }
                .collectLatest { draft ->
                    refundDraft = draft
                    // Each new draft also clears loading and isRefundInProgress, and refund is
                    // allowed only while the subtotal is above zero.
                    stateFlow.update { state ->
                        state.copy(
                            loading = false,
                            isRefundInProgress = false,
                            items = draft.items.values.toList(),
                            amountTotalRefund = draft.currentRefundTotal,
                            canDoRefund = draft.currentRefundSubTotal > 0,
                            amountTaxRefund = draft.currentRefundTax,
                            amountTotalArchive = draft.payableAmount,
                            amountDiscountRefund = draft.currentRefundDiscount,
                            rewardDiscountsRefund = draft.currentRewardDiscounts,
                            titleReceiptNumber = draft.receiptNumber,
                            amountDiscountArchive = draft.discount,
                            rewardDiscountsArchive = draft.rewardDiscounts,
                            amountTaxArchive = draft.tax
                        )
                    }
                }
        }
    }

    fun goBack() {
        goBackInternal()
    }

    private fun goBackInternal() {
        scope.launchKeyed(CLOSE_SUBMITTED_KEY,
            viewModelExceptionHandler
        ) {
            // The saved draft is cleared before closing, so reopening the screen does not restore
            // this selection.
            saveRefundStateCase.execute(null)
            dependencies.onClose()
        }
    }

    private fun closeScreen() {
        dependencies.onClose()
    }

    private fun handleRefundError(
        e: PerformRefundCase.RefundException,
        refundDraft: RefundLineItems
    ) {
        // Only the first payment's method decides the PosLink-specific and payment-system messages
        // below. first() throws if the receipt has no payments.
        val paymentType = refundDraft.receipt.payments.first().paymentType.method
        when (e) {
            is PerformRefundCase.RefundException.ReceiptIsCancelled -> {
                mutableEvents.tryEmit(RefundAction.ShowReceiptIsCancelled(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.ReceiptOutdated -> {
                mutableEvents.tryEmit(RefundAction.ShowReceiptAlreadyRefunded(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.TransactionFailedException -> {
                // No onOk reset here or for the cancel, authorization and token cases, so the
                // draft survives and the refund can be retried.
                handleTransactionFailure(paymentType, e.reason)
            }

            is PerformRefundCase.RefundException.TransactionCancelledException -> {
                if (paymentType is PaymentType.Method.PosLinkMethod) {
                    mutableEvents.tryEmit(RefundAction.ShowPosLinkTransactionCanceledError)
                } else {
                    mutableEvents.tryEmit(RefundAction.ShowTransactionCanceledError)
                }
            }

            is PerformRefundCase.RefundException.InsufficientFunds -> {
                mutableEvents.tryEmit(RefundAction.ShowInsufficientFundError(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.AmountMismatch -> {
                mutableEvents.tryEmit(RefundAction.ShowAmountMismatchError(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.InvalidParameters -> {
                mutableEvents.tryEmit(RefundAction.ShowInvalidParameterError(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.Timeout -> {
                mutableEvents.tryEmit(RefundAction.ShowTimeOutError(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.UnknownError -> {
                mutableEvents.tryEmit(RefundAction.ShowUnknownError(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.TeyaSdkRequired -> {
                mutableEvents.tryEmit(RefundAction.ShowNotAbleToRefundSdkPayment(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.TeyaApiRequired -> {
                mutableEvents.tryEmit(RefundAction.ShowNotAbleToRefundApiPayment(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.TeyaSdkSystemError -> {
                // Only AppNotConfigured has its own message; every other SDK reason shows the
                // generic unknown error.
                when (e.reason) {
                    PaymentSystemService.ExternalErrorReason.AppNotConfigured -> {
                        mutableEvents.tryEmit(RefundAction.ShowTeyaPaymentsAppNotConfigured(onOk = ::resetStateAndClose))
                    }

                    else -> {
                        mutableEvents.tryEmit(RefundAction.ShowUnknownError(onOk = ::resetStateAndClose))
                    }
                }
            }

            is PerformRefundCase.RefundException.TeyaInvalidGrantError -> {
                mutableEvents.tryEmit(RefundAction.ShowTeyaInvalidGrantError(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.PaymentSystemNotAuthorized -> {
                mutableEvents.tryEmit(RefundAction.ShowPaymentSystemNotAuthorized(paymentType))
            }

            is PerformRefundCase.RefundException.PaymentTokenExpired -> {
                mutableEvents.tryEmit(RefundAction.ShowPaymentTokenExpired(paymentType))
            }

            is PerformRefundCase.RefundException.SaError -> {
                mutableEvents.tryEmit(RefundAction.ShowSaRefundErrorMessage(e.errors, onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.SaExpiredCertificate -> {
                mutableEvents.tryEmit(RefundAction.ShowSaExpiredCertificate(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.SaRevokedCertificate -> {
                mutableEvents.tryEmit(RefundAction.ShowSaRevokedCertificate(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.SaDeviceNotOnBoarded -> {
                mutableEvents.tryEmit(RefundAction.ShowSaDeviceNotOnBoarded(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.SaMultipleStandardRatesNotAllowed -> {
                mutableEvents.tryEmit(RefundAction.ShowSaMultipleStandardRatesNotAllowed(onOk = ::resetStateAndClose))
            }

            is PerformRefundCase.RefundException.TerminalNotConnected -> {
                // Sends the user to the same API status screen as ApiBasedPaymentRequired.
                navigate(router, RefundScreen.ApiStatus)
            }

            is PerformRefundCase.RefundException.EsFiscalError -> {
                // Each fiscal error type has its own dialog; the ones shown here reset the draft
                // and close on OK.
                when (e.type) {
                    ReceiptRemote.EsFiscalErrorType.NotAcceptedError -> {
                        mutableEvents.tryEmit(RefundAction.ShowEsNotAccepted(e.errorMessage, onOk = ::resetStateAndClose))
                    }

                    ReceiptRemote.EsFiscalErrorType.InvalidTaxConfigs -> {
                        mutableEvents.tryEmit(
                            RefundAction.ShowEsTaxConfigurationRequired(
                                onOk = ::resetStateAndClose
                            )
                        )
                    }

                    ReceiptRemote.EsFiscalErrorType.InvalidCustomerTin -> {
                        mutableEvents.tryEmit(
                            RefundAction.ShowEsCustomerTaxNumberInvalid(
                                onOk = ::resetStateAndClose
                            )
                        )
                    }
                }
            }

            is PerformRefundCase.RefundException.ValsaliaRefundError -> {
                mutableEvents.tryEmit(RefundAction.ShowUnknownError(onOk = ::resetStateAndClose))
            }
        }
    }

    private suspend fun handleSuccess(paymentResult: PerformRefundCase.RefundResult) {
        when (paymentResult) {
            is PerformRefundCase.RefundResult.Success -> {
                // A completed refund clears the saved draft first, then closes.
                saveRefundStateCase.execute(null)
                closeScreen()
            }

            is PerformRefundCase.RefundResult.SplitPayment -> navigate(router, RefundScreen.SplitRefund)
            is PerformRefundCase.RefundResult.NotEnoughAmountForPaymentSystem -> {
                mutableEvents.tryEmit(
                    RefundAction.ShowNotEnoughAmountForPaymentSystemMessage(
                        paymentType = paymentResult.payment.paymentType
                    )
                )
            }

            is PerformRefundCase.RefundResult.InternetRequired -> {
                mutableEvents.tryEmit(RefundAction.ShowInternetRequiredMessage)
            }

            PerformRefundCase.RefundResult.ApiBasedPaymentRequired -> {
                navigate(router, RefundScreen.ApiStatus)
            }

            is PerformRefundCase.RefundResult.SaWarning -> {
                // The refund outcome carries warnings; confirming them resets the draft and closes
                // the screen.
                mutableEvents.tryEmit(
                    RefundAction.ShowSaRefundWarningMessage(
                        paymentResult.warnings,
                        onOk = {
                            resetStateAndClose()
                        }
                    )
                )
            }

            is PerformRefundCase.RefundResult.NeedNotifyAboutPayGateTransaction -> {
                mutableEvents.tryEmit(RefundAction.ShowConfirmPayGateMessage)
            }
        }
    }

    /**
     * canDoRefund is set true here without checking the subtotal; the next draft emission
     * recomputes it.
     */
    private fun clearRefundInProgress() {
        stateFlow.update {
            it.copy(
                loading = false,
                isRefundInProgress = false,
                canDoRefund = true
            )
        }
    }

    private fun performRefund(acceptPayGatePayment: Boolean = false) {
        // Ignores taps while a refund is running; the flag is cleared on every outcome, including
        // uncaught throwables via the handler below.
        if (state.value.isRefundInProgress) return

        // With no draft yet, or after resetState cleared it, there is nothing to refund and the
        // call is a no-op.
        val draft = refundDraft ?: return
        stateFlow.update {
            it.copy(
                loading = true,
                isRefundInProgress = true,
                canDoRefund = false
            )
        }
        // Any throwable not caught inside the block is logged and the screen is unlocked so the
        // user can try again.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
            clearRefundInProgress()
        }
        scope.launchKeyed(PERFORM_REFUND_KEY,
            exceptionHandler
        ) {
            try {
                // Only items with a selected quantity are refunded
                val refunds =
                    draft.items
                        .mapValues { (it.value as RefundLineItems.RefundLineItem.Product).selectedVariant?.quantity ?: 0L }
                        .filter { it.value > 0L }

                val performRefundParams =
                    PerformRefundCase.RefundParams(
                        draft.receipt,
                        refunds,
                        draft.tips.amount,
                        acceptPayGatePayment,
                        draft.saInvoicingEnabled
                    )
                val refundResult = awaitSingleWith(
                    performRefundCase,
                    performRefundParams
                )
                // Unlocks the screen before acting on the result, because handleSuccess may keep
                // the user here (split, warnings, messages) rather than close.
                stateFlow.update {
                    it.copy(
                        loading = false,
                        isRefundInProgress = false,
                        canDoRefund = true
                    )
                }
                handleSuccess(refundResult)
            } catch (e: PerformRefundCase.RefundException) {
                // Unlocking comes before the event, so any dialog shown next sees an idle screen.
                clearRefundInProgress()
                handleRefundError(e, draft)
            } catch (e: ISystemServices.UrlLoadingException) {
                clearRefundInProgress()
                mutableEvents.tryEmit(RefundAction.ShowUnableToOpenBrowserError)
            } catch (e: PerformRefundCase.PaymentSystemConfigurationException) {
                clearRefundInProgress()
                // Assumes the receipt has at least one payment; first() throws on an empty list.
                val paymentMethod = draft.receipt.payments.first().paymentType.method
                mutableEvents.tryEmit(RefundAction.ShowPaymentSystemSettingsError(paymentMethod))
            }
        }
    }

    fun resetState(onDone: () -> Unit = {}) {
        // Cleared right away, not after the save, so performRefund stops working as soon as a
        // reset starts.
        refundDraft = null
        scope.launchKeyed(RESET_KEY,
            viewModelExceptionHandler
        ) {
            saveRefundStateCase.execute(null)
            // Runs only after the stored draft has been cleared, so closing never leaves a stale
            // draft behind.
            onDone()
        }
    }

    private fun handleTransactionFailure(paymentType: PaymentType.Method, reason: String) {
        if (paymentType is PaymentType.Method.PosLinkMethod) {
            // Only PosLink payments map these reason codes to dedicated messages. Each branch
            // returns so the generic message with the raw reason is not emitted as well.
            when (reason) {
                "INVALID_SALE_ID" -> {
                    mutableEvents.tryEmit(
                        RefundAction.ShowTeyaRefundFailedError(
                            ResourceIds2.refundFailedTitle,
                            ResourceIds2.invalidSaleIdMessage
                        )
                    )
                    return
                }

                "AMOUNT_EXCEEDS_REMAINING" -> {
                    mutableEvents.tryEmit(
                        RefundAction.ShowTeyaRefundFailedError(
                            ResourceIds2.refundFailedTitle,
                            ResourceIds2.amountExceedsRemainingMessage
                        )
                    )
                    return
                }

                "PAYMENT_NON_REFUNDABLE" -> {
                    mutableEvents.tryEmit(
                        RefundAction.ShowTeyaRefundFailedError(
                            ResourceIds2.refundFailedTitle,
                            ResourceIds2.paymentNonRefundableMessage
                        )
                    )
                    return
                }

                else -> {}
            }
        }
        // Non-PosLink payments and unknown reason codes show the raw reason text.
        mutableEvents.tryEmit(RefundAction.ShowRefundFailedError(reason))
    }

    private fun updateRefundItemQuantity(serverId: Long, quantity: Long) {
        // Item and tip updates run in viewModelScope and are cancelled when this ViewModel is
        // cleared, whereas refund, reset and close use the injected scope.
        viewModelScope.launchKeyed(UPDATE_REFUND_ITEM_QUANTITY_KEY,
            viewModelExceptionHandler
        ) {
            updateRefundItemQuantityCase.execute(
                UpdateRefundItemQuantityCase.Params(
                    refundItemServerId = serverId,
                    quantity = quantity
                )
            )
        }
    }

    private fun updateRefundTips(tips: Long) {
        viewModelScope.launchKeyed(UPDATE_REFUND_TIPS,
            viewModelExceptionHandler
        ) {
            updateRefundTipsCase.execute(
                UpdateRefundTipsCase.Params(amount = tips)
            )
        }
    }

    /**
     * Clears the stored draft first and closes only after that save completes.
     */
    private fun resetStateAndClose() {
        resetState {
            closeScreen()
        }
    }

    fun onGoToBackOfficeClick() {
        openBackOfficePaymentSettingCase.execute(Unit, Timber.Forest::e, {})
    }

    fun onItemClick(item: RefundLineItems.RefundLineItem) {
        when (item) {
            is RefundLineItems.RefundLineItem.Product -> {
                // Weighted items and items whose quantity equals 1000 are selected at their full
                // quantity at once; others open the quantity screen.
                if (item.refundItem.isWeighted || item.refundItem.quantity == 1000L) {
                    updateRefundItemQuantity(item.refundItem.serverId, item.refundItem.quantity)
                } else {
                    navigate(router, RefundScreen.Quantity(item.refundItem.serverId))
                }
            }

            is RefundLineItems.RefundLineItem.TipsItem -> {
                navigate(router, RefundScreen.Tip2)
            }
        }
    }

    fun onItemDeselected(item: RefundLineItems.RefundLineItem) {
        when (item) {
            is RefundLineItems.RefundLineItem.Product -> {
                updateRefundItemQuantity(item.refundItem.serverId, 0)
            }

            is RefundLineItems.RefundLineItem.TipsItem -> {
                updateRefundTips(0)
            }
        }
    }

    fun onItemToggled(item: RefundLineItems.RefundLineItem) {
        when (item) {
            is RefundLineItems.RefundLineItem.Product -> {
                // A product that already has a selected variant is deselected by setting its
                // quantity to 0.
                if (item.selectedVariant != null) {
                    updateRefundItemQuantity(item.refundItem.serverId, 0)
                } else {
                    if (item.refundItem.isWeighted || item.refundItem.quantity == 1000L) {
                        updateRefundItemQuantity(item.refundItem.serverId, item.refundItem.quantity)
                    } else {
                        navigate(router, RefundScreen.Quantity(item.refundItem.serverId))
                    }
                }
            }

            is RefundLineItems.RefundLineItem.TipsItem -> {
                // A tip of zero or less opens the tip screen; a positive tip is cleared to 0.
                if (item.amount <= 0) {
                    navigate(router, RefundScreen.Tip2)
                } else {
                    updateRefundTips(0)
                }
            }
        }
    }

    fun onRefundClick() {
        // Passes acceptPayGatePayment = true; a retry goes through with the default false.
        performRefund(acceptPayGatePayment = true)
    }

    fun onRetryRefund() {
        performRefund()
    }

    companion object {
        private const val PERFORM_REFUND_KEY = "performRefund"
        private const val CLOSE_SUBMITTED_KEY = "goBackInternal"
        private const val RESET_KEY = "resetState"
        private const val UPDATE_REFUND_ITEM_QUANTITY_KEY = "updateRefundItemQuantity"
        private const val UPDATE_REFUND_TIPS = "updateRefundTips"
    }
}
